/*
 * Provider whose get throws a NullPointerException rather than returning anything.
 */
package com.tortario.qanda.community.ui.viewmodel;

import provider.DaggerProvider;

public final class DetailViewModel_Factory implements DaggerProvider {

    @Override
    public final Object get() {
        throw null;
    }
}
