/*
 * Provider whose get() always throws: throwing null raises a NullPointerException.
 */
package com.tortario.qanda.textsearch.ui;

import provider.Provider;

public final class TextSearchPresenter_Factory implements Provider {
    @Override
    public final Object get() {
        throw null;
    }
}
