package com.tormerex.sdk.init.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

// The SDK's init answer: the parts the banner popup reads.
public class ResponseInit {

    public static class Data {
        private List<BannersObject> arrbanners;

        public List<BannersObject> getArrbanners() {
            return arrbanners;
        }
    }

    public static class BannersObject {
        @SerializedName("img_url")
        private String imgUrl;
        @SerializedName("target_url")
        private String targetUrl;
        // 0 app (target is a package name), 1 Facebook, 2 Messenger, 3 web page
        private int type;

        public String getImgUrl() {
            return imgUrl;
        }

        public String getTargetUrl() {
            return targetUrl;
        }

        public int getType() {
            return type;
        }
    }
}
