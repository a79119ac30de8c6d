// Stand-in for the account SDK's change-password screen (the SDK is not to be had here): a plain
// activity with nothing on it.
package com.ixnevio.sdk.activity;

import android.app.Activity;

public class ChangePW extends Activity {
}
