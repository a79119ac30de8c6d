// Stand-in for the account SDK's logout callback (the SDK is not to be had here): res 1 logged out.
package com.ixnevio.sdk.callback;

public interface OnLogoutListener {
	void OnLogout(int res);
}
