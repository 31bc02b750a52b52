package com.linecorp.linesdk.auth;

import android.content.Context;
import android.content.Intent;
import com.linecorp.linesdk.auth.internal.LineAuthenticationActivity;

/**
 * Stand-in for the LINE SDK's login API (com.linecorp.linesdk, not served by Maven): only the members
 * the app calls. The login screen closes at once without a result, which the SDK reads as an
 * internal error, so no credential is ever given.
 */
public final class LineLoginApi {
    private LineLoginApi() {
    }

    public static Intent getLoginIntent(Context context, String channelId, LineAuthenticationParams params) {
        return new Intent(context, LineAuthenticationActivity.class).putExtra("channel_id", channelId);
    }

    public static LineLoginResult getLoginResultFromIntent(Intent intent) {
        return new LineLoginResult(com.linecorp.linesdk.LineApiResponseCode.INTERNAL_ERROR, null);
    }
}
