package com.ixnevio.gamecenter;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;

import com.unity3d.player.UnityPlayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/**
 * The start: mvn -B test -Dtest=StartTest runs the app with the game server stand-in, grants the
 * permissions as a user would, follows into the game and prints what the app sends to Unity.
 */
@RunWith(RobolectricTestRunner.class)
public class StartTest extends GameTestBase {
    @Test public void start() throws Exception {
        System.out.println("GameServer at " + server.base());
        Activity screen = launch();
        click(DialogInterface.BUTTON_POSITIVE);
        while (!screen.isFinishing()) System.out.println("permission granted: " + answer(screen, true));
        GameCenterActivity game = Robolectric.buildActivity(GameCenterActivity.class,
                shadowOf(screen).getNextStartedActivity()).setup().get();
        game.channelInitSucc(); // what the game asks first
        await("init_success");
        await("show_game");
        got("/step_info", "step", "-1");
        for (ShadowLog.LogItem m : ShadowLog.getLogsForTag(UnityPlayer.TAG)) System.out.println("to Unity: " + m.msg);
    }
}
