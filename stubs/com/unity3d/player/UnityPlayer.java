// Stand-in for the Unity engine's player (com.unity3d.player.UnityPlayer, not to be had here):
// creating it inside an activity makes that activity the static currentActivity, as the engine
// does; UnitySendMessage only logs each call (tag "Unity") and does nothing else.
package com.unity3d.player;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.widget.FrameLayout;

public class UnityPlayer extends FrameLayout {
    public static final String TAG = "Unity";
    public static Activity currentActivity;

    public UnityPlayer(Context context) {
        super(context);
        if (context instanceof Activity) {
            currentActivity = (Activity) context;
        }
    }

    /** Logs "object.method: message". */
    public static void UnitySendMessage(String gameObject, String methodName, String message) {
        Log.i(TAG, gameObject + "." + methodName + ": " + message);
    }
}
