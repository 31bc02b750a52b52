package com.zing.zalo.zalosdk.oauth;

/** Stand-in for the Zalo SDK's authentication response (not served by Maven): the code the app reads. */
public class OauthResponse {
    private final String oauthCode;

    public OauthResponse(String oauthCode) {
        this.oauthCode = oauthCode;
    }

    public String getOauthCode() {
        return oauthCode;
    }
}
