package com.igaworks.ssp;

import android.content.Context;

/**
 * Stand-in for the IGAWorks AdPopcorn SSP ads SDK, which Maven does not serve: only the members the
 * app calls. It keeps the settings it is given and reaches no ads network.
 */
public final class AdPopcornSSP {

    private static boolean initialized;
    private static boolean gdprConsentAvailable = true;

    private AdPopcornSSP() {
    }

    public static void init(Context context) {
        initialized = true;
    }

    public static boolean isInitialized() {
        return initialized;
    }

    public static void gdprConsentAvailable(boolean available) {
        gdprConsentAvailable = available;
    }
}
