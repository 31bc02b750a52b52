/*
 * Implements InstanceFactory, but get() exits by throwing rather than returning anything.
 */
package com.tortario.qanda.advertisement.mediation.ui.powerlink;

import di.InstanceFactory;

public final class PowerLinkAdView_Factory implements InstanceFactory {

    @Override
    public final Object get() {
        throw null;
    }
}
