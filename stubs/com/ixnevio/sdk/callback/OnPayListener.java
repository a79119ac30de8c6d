// Stand-in for the account SDK's pay callback (the SDK is not to be had here): res 1 paid, 0 unpaid.
package com.ixnevio.sdk.callback;

public interface OnPayListener {
	void OnPayed(int res, String msg);
}
