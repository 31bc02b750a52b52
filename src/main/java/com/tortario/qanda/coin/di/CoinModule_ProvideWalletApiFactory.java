/*
 * Implements a_2; every call to get throws a NullPointerException instead of returning.
 */
package com.tortario.qanda.coin.di;

import gq.a_2;

public final class CoinModule_ProvideWalletApiFactory implements a_2 {
    @Override
    public final Object get() {
        throw null;
    }
}
