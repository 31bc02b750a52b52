package com.zing.zalo.zalosdk.oauth;

import android.app.Activity;
import android.content.Context;
import com.zing.zalo.zalosdk.oauth.model.ErrorResponse;

/**
 * Stand-in for the Zalo SDK (com.zing.zalo.zalosdk, not served by Maven): only the members the app
 * calls. Zalo login is not available here: an authentication ends in the listener's error callback
 * and an access token is never given.
 */
public enum ZaloSDK {
    Instance;

    public void unauthenticate() {
    }

    public void authenticateZaloWithAuthenType(Activity activity, LoginVia loginVia, String codeChallenge,
            OAuthCompleteListener listener) {
        listener.onAuthenError(new ErrorResponse(-1, "Zalo login is not available"));
    }

    public void getAccessTokenByOAuthCode(Context context, String oauthCode, String codeVerifier,
            ZaloOpenAPICallback callback) {
    }
}
