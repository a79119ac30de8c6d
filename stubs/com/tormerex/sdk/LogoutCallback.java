// Stand-in for the sign-in SDK's logout callback.
package com.tormerex.sdk;

public interface LogoutCallback {
    void onLogout();
}
