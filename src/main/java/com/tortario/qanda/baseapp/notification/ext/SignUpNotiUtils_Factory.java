/*
 * A DaggerProvider whose get throws NullPointerException on every call.
 */
package com.tortario.qanda.baseapp.notification.ext;

import inject.DaggerProvider;

public final class SignUpNotiUtils_Factory implements DaggerProvider {
    @Override // inject.DaggerProvider
    public final Object get() {
        throw null;
    }
}
