/*
 * Final class implementing a_2 through one get override declared to return Object.
 */
package com.tortario.qanda.baseapp.util.payment;

import gq.a_2;

public final class PremiumManager_Factory implements a_2 {

    @Override
    public final Object get() {
        throw null;
    }
}
