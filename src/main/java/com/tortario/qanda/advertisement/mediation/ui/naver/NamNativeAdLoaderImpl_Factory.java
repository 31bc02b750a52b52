/*
 * Implements InstanceFactory, but get() exits by throwing rather than returning anything.
 */
package com.tortario.qanda.advertisement.mediation.ui.naver;

import di.InstanceFactory;

public final class NamNativeAdLoaderImpl_Factory implements InstanceFactory {

    @Override
    public final Object get() {
        throw null;
    }
}
