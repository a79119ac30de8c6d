package com.tormerex.sdk.login.model;

import com.google.gson.annotations.SerializedName;

// The signed-in user's SDK info: the part the web popup reads.
public class UserSdkInfo {
    @SerializedName("detail_url")
    private String detailUrl;

    public String getDetailUrl() {
        return detailUrl;
    }
}
