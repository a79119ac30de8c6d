/*
 * Drives GameCenterActivity's voice, scheduled-notification and UDP-push calls under Robolectric
 * and checks what reaches Unity, the job scheduler, the notification manager and the
 * started-service queue. Each test builds the activity with game() against the GameServer that
 * GameTestBase starts before it. await() returns each matching Unity log line only once, so
 * messages are awaited in the order the app sends them.
 */
package com.ixnevio.gamecenter;

import static com.ixnevio.audiomp3.VoiceTest.installMicrophone;
import static com.ixnevio.audiomp3.VoiceTest.speak;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.job.JobInfo;
import android.app.job.JobParameters;
import android.app.job.JobScheduler;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Environment;

import com.ixnevio.android.service.OnlineService;
import com.ixnevio.audiomp3.AudioRecorderMain;
import com.ixnevio.gamecenter.utl.ResourceUtils;
import com.ixnevio.push.job.NotificationJobService;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

/** The voice, scheduled-notification and UDP-push parts as Unity and the debug panel reach them. */
@RunWith(RobolectricTestRunner.class)
public class GameCenterPartsTest extends GameTestBase {

    @Test public void voiceRecordsUploadsAndPlays() throws Exception {
        // Written to the manifest metadata before game() builds the activity, so the activity
        // starts with debug mode on.
        meta().putString("DEBUG_MODE", "true");
        installMicrophone();
        // the panel's buttons name a fixed host: the proxy setting sends it to the stand-in
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", server.base().replaceAll(".*:", ""));
        try {
            GameCenterActivity g = game();
            g.findViewById(ResourceUtils.getId(g, "accountcenter")).performClick();
            speak(24000); // 1.5 s of 8 kHz 16-bit audio
            g.findViewById(ResourceUtils.getId(g, "entergame")).performClick();
            JSONObject rec = new JSONObject(await("record_vedio_sucess"));
            // The 1.5 s of audio is expected back as a time of 1.
            assertEquals(1, rec.getLong("time"));
            String url = rec.getString("url");
            // The upload reached the GameServer through the proxy, which answered with a url under
            // its /voice/ path.
            assertTrue(url.startsWith(server.base() + "/voice/"));

            // an upload that the server answers with 404
            g.startRecordVedio(server.base() + "/missing", "1", "10");
            speak(24000);
            g.stopRecordVedio();
            assertEquals("Mạng lỗi, lưu giọng nói thất bại", await("record_vedio_failed"));

            // the failed upload lets the next recording start
            g.startRecordVedio(server.base() + "/yxzh_center/center_chat/chat_by_android", "1", "10");
            speak(8000); // 0.5 s
            g.stopRecordVedio();
            assertEquals("Thời gian ghi âm quá ngắn！", await("record_vedio_failed"));

            // The name keeps its leading slash: for a url ending in /voice/abc.mp3 it is /abc.mp3.
            String name = url.substring(url.lastIndexOf("/"));
            // ShadowMediaPlayer only prepares data sources it has MediaInfo for, so the local
            // copy's path is registered with a 1000 ms duration and no preparation delay.
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(Environment.getExternalStorageDirectory().getPath() + "/zhidian/" + g.getPackageName() + "/zhidianvedio/" + name),
                    new ShadowMediaPlayer.MediaInfo(1000, 0));
            g.playVedio(url);
            await("start_playvedio");
            // Playing may begin after playVedio returns, so this polls up to 100 times at 50 ms,
            // about 5 s.
            for (int t = 0; t < 100 && !playing(); t++) Thread.sleep(50);
            assertTrue(playing());
        } finally {
            // Cleared so the proxy does not carry over to later tests in the same JVM.
            System.clearProperty("http.proxyHost");
            System.clearProperty("http.proxyPort");
        }
    }

    /**
     * Reads AudioRecorderMain's static util and its player by reflection; it returns false until
     * both exist, so it can be polled before playback starts.
     */
    static boolean playing() {
        Object util = ReflectionHelpers.getStaticField(AudioRecorderMain.class, "util");
        MediaPlayer player = util == null ? null : ReflectionHelpers.getField(util, "player");
        return player != null && player.isPlaying();
    }

    @Test public void pushNotificationRunsAsAJobAndUdpPushStartsTheService() throws Exception {
        GameCenterActivity g = game();
        // The 3 comes back as a 3000 ms minimum latency and the 7 as both the job id and the
        // notification id.
        g.pushNotification("Thành đã xây xong", 3, 7);
        JobInfo job = ((JobScheduler) g.getSystemService(Context.JOB_SCHEDULER_SERVICE)).getPendingJob(7);
        assertEquals(3000, job.getMinLatencyMillis());
        // The job is only pending here, so onStartJob is called by hand with the job's id and
        // extras.
        Robolectric.setupService(NotificationJobService.class).onStartJob(new JobParameters(null, null, job.getId(),
                job.getExtras(), null, null, 0, false, false, false, null, null, null));
        Notification n = shadowOf((NotificationManager) g.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(7);
        assertEquals("Thành đã xây xong", n.extras.getCharSequence(Notification.EXTRA_TEXT).toString());

        // The host is not checked; the port and user arrive as string extras on the service
        // intent.
        g.udpPush("127.0.0.1", "9900", "u1");
        Intent i = shadowOf(g).getNextStartedService();
        assertEquals(OnlineService.class.getName(), i.getComponent().getClassName());
        assertEquals("START", i.getStringExtra("CMD"));
        assertEquals("9900", i.getStringExtra("serverPort"));
        assertEquals("u1", i.getStringExtra("userName"));
        assertEquals(GameCenterActivity.class.getName(), i.getStringExtra("path_activity"));
    }
}
