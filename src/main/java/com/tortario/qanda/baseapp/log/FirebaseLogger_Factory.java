/*
 * A DaggerProvider whose get throws NullPointerException on every call.
 */
package com.tortario.qanda.baseapp.log;

import inject.DaggerProvider;

public final class FirebaseLogger_Factory implements DaggerProvider {
    @Override // inject.DaggerProvider
    public final Object get() {
        throw null;
    }
}
