/*
 * Provider whose get returns the main community view model's fully qualified class name as a
 * string.
 */
package com.tortario.qanda.community.ui.viewmodel;

import provider.DaggerProvider;

public final class MainCommunityViewModel_HiltModules_KeyModule_ProvideFactory implements DaggerProvider {

    public static final class InstanceHolder {
        static {
            // The instance built here is discarded, since the holder keeps no reference to it.
            new MainCommunityViewModel_HiltModules_KeyModule_ProvideFactory();
        }
    }

    @Override
    public final Object get() {
        return "com.tortario.qanda.community.ui.viewmodel.MainCommunityViewModel";
    }
}
