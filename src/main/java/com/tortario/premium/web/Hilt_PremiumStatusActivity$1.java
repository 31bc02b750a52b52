/*
 * Callback that keeps a PremiumStatusActivity and, in a, ignores its argument and calls that
 * activity's inject.
 */
package com.tortario.premium.web;

import androidx.activity.a_2;
import i.b_2;

class Hilt_PremiumStatusActivity$1 implements b_2 {

    public final PremiumStatusActivity value;

    public Hilt_PremiumStatusActivity$1(PremiumStatusActivity key) {
        this.value = key;
    }

    @Override
    public final void a(a_2 ctx) {
        this.value.inject();
    }
}
