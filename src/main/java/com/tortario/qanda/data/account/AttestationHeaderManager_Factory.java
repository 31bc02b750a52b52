/*
 * A Provider whose get call throws a NullPointerException and returns no object.
 */
package com.tortario.qanda.data.account;

import bn.Provider;

public final class AttestationHeaderManager_Factory implements Provider {

    @Override
    public final Object get() {
        throw null;
    }
}
