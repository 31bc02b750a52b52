/*
 * A final Provider implementation whose one get() method supplies no object and throws instead.
 */
package com.tortario.qanda.baseapp.util.payment;

import inject.Provider;

public final class QandaPremiumManager_Factory implements Provider {
    @Override
    public final Object get() {
        // always throws NullPointerException
        throw null;
    }
}
