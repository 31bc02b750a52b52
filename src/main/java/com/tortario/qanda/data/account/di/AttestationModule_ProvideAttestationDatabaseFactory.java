/*
 * A Provider implementation whose get method throws a NullPointerException and returns no object.
 */
package com.tortario.qanda.data.account.di;

import bn.Provider;

public final class AttestationModule_ProvideAttestationDatabaseFactory implements Provider {

    @Override
    public final Object get() {
        throw null;
    }
}
