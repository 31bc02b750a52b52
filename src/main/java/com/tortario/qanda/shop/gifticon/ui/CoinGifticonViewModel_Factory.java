package com.tortario.qanda.shop.gifticon.ui;

import providers.DaggerProvider;

public final class CoinGifticonViewModel_Factory implements DaggerProvider {

    // Always throws; this provider is never meant to be called.
    @Override
    public final Object get() {
        // Throwing null raises a NullPointerException, so callers never get an instance back.
        throw null;
    }
}
