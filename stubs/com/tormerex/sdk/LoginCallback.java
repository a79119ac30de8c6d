// Stand-in for the sign-in SDK's login callback.
package com.tormerex.sdk;

import com.tormerex.sdk.login.model.SohaLoginResult;

public interface LoginCallback {
    void onSuccess(SohaLoginResult result);

    void onError();

    void onCancel();
}
