// Stand-in for the account SDK's register callback (the SDK is not to be had here).
package com.ixnevio.sdk.callback;

public interface OnRegisterListener {
	void OnRegistered(int res);
}
