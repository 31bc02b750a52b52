/*
 * Factory whose get never returns an object; throwing null raises NullPointerException.
 */
package com.tortario.premium.web;

import bn.c_2;

public final class PremiumStatusActivityViewModel_Factory implements c_2 {
    @Override
    public final Object get() {
        throw null;
    }
}
