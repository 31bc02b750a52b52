package com.tortario.qanda.shop.di;

import providers.DaggerProvider;

public final class ShopModule_ProvideShopRepositoryFactory implements DaggerProvider {

    // Always throws; this provider is never meant to be called.
    @Override
    public final Object get() {
        // Throwing null raises a NullPointerException, so callers never get an instance back.
        throw null;
    }
}
