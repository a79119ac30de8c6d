// Stand-in for the sign-in SDK's login result: the user's id and access token.
package com.tormerex.sdk.login.model;

public class SohaLoginResult {
    private final String userId;
    private final String accessToken;

    public SohaLoginResult(String userId, String accessToken) {
        this.userId = userId;
        this.accessToken = accessToken;
    }

    public String getUserId() {
        return userId;
    }

    public String getAccessToken() {
        return accessToken;
    }
}
