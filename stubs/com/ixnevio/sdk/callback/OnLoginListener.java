// Stand-in for the account SDK's login callback (the SDK is not to be had here): res 1 logged in, 0 not.
package com.ixnevio.sdk.callback;

public interface OnLoginListener {
	void OnLogined(int res);
}
