/*
 * Implements InstanceFactory, but get() exits by throwing instead of returning an object.
 */
package com.tortario.aisearch.logger;

import di.InstanceFactory;

public final class AISearchMiniPaywallLogger_Factory implements InstanceFactory {

    @Override
    public final Object get() {
        throw null;
    }
}
