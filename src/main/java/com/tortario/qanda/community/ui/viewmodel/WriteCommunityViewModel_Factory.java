/*
 * Provider whose get throws a NullPointerException instead of returning a view model.
 */
package com.tortario.qanda.community.ui.viewmodel;

import provider.DaggerProvider;

public final class WriteCommunityViewModel_Factory implements DaggerProvider {

    @Override
    public final Object get() {
        throw null;
    }
}
