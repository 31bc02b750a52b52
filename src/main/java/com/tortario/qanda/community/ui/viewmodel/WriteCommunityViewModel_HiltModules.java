/*
 * Groups an empty abstract binds module and an empty final key module.
 */
package com.tortario.qanda.community.ui.viewmodel;

public final class WriteCommunityViewModel_HiltModules {

    public static abstract class BindsModule {
    }

    public static final class KeyModule {
    }
}
