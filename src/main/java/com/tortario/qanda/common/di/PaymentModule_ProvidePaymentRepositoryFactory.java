/*
 * Implements a_2; any call to get throws a NullPointerException, never returning.
 */
package com.tortario.qanda.common.di;

import gq.a_2;

public final class PaymentModule_ProvidePaymentRepositoryFactory implements a_2 {
    @Override
    public final Object get() {
        throw null;
    }
}
