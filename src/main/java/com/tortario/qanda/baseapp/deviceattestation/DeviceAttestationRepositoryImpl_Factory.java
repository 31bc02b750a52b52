/*
 * A DaggerProvider whose get throws NullPointerException on every call.
 */
package com.tortario.qanda.baseapp.deviceattestation;

import inject.DaggerProvider;

public final class DeviceAttestationRepositoryImpl_Factory implements DaggerProvider {
    @Override // inject.DaggerProvider
    public final Object get() {
        throw null;
    }
}
