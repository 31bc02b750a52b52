/*
 * Factory whose get returns Boolean true on each call; its nested holder class is empty.
 */
package com.tortario.premium.web;

import bn.c_2;

public final class PremiumStatusActivityViewModel_HiltModules_KeyModule_ProvideFactory implements c_2 {
    @Override
    public final Object get() {
        return Boolean.valueOf(true);
    }

    public static final class InstanceHolder {
    }
}
