package com.appsflyer.lvl;

import android.content.Context;

/**
 * Test-side only: AppsFlyer's optional licence-verification library, which the app does not ship. The AppsFlyer
 * SDK calls it inside a catch-all and goes on without it: on a device the missing class fails only that call.
 * The JVM's verifier instead refuses the SDK's whole event-logging class when this type is absent, so
 * AppsFlyerLib.logEvent threw under Robolectric. Here the call fails as on a device.
 */
public final class AppsFlyerLVL {

    public interface resultListener {
        void onLvlResult(String signedData, String signature);

        void onLvlFailure(Exception error);
    }

    public static void checkLicense(long nonce, Context context, resultListener listener) {
        throw new NoClassDefFoundError("com/appsflyer/lvl/AppsFlyerLVL is not in the app");
    }

    private AppsFlyerLVL() {}
}
