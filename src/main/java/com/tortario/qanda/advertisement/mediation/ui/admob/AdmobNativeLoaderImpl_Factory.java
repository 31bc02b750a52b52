/*
 * Implements InstanceFactory, but get() exits by throwing rather than returning anything.
 */
package com.tortario.qanda.advertisement.mediation.ui.admob;

import di.InstanceFactory;

public final class AdmobNativeLoaderImpl_Factory implements InstanceFactory {

    @Override
    public final Object get() {
        throw null;
    }
}
