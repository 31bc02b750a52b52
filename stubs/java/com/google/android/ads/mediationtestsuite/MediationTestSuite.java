package com.google.android.ads.mediationtestsuite;

import android.content.Context;

/**
 * Stand-in for Google's AdMob mediation test suite (com.google.android.ads:mediation-test-suite), which no registry
 * here serves. The suite lists the app's ad units and tries each mediation network; with no ad server to ask, the
 * stand-in opens nothing, and the screen that launches it closes as it does after the suite.
 */
public final class MediationTestSuite {
    private MediationTestSuite() {
    }

    public static void launch(Context context) {
    }
}
