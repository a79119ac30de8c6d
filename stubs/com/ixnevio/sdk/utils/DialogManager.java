// Stand-in for the account SDK's dialog holder (the SDK is not to be had here): the stand-in screens
// show no dialogs, so free has nothing to let go.
package com.ixnevio.sdk.utils;

public class DialogManager {
	public static void free() {
	}
}
