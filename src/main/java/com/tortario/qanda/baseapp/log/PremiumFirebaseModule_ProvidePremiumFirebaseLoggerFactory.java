/*
 * A final Provider implementation whose single get() method returns no object and ends by
 * throwing.
 */
package com.tortario.qanda.baseapp.log;

import inject.Provider;

public final class PremiumFirebaseModule_ProvidePremiumFirebaseLoggerFactory implements Provider {
    @Override
    public final Object get() {
        // always throws NullPointerException
        throw null;
    }
}
