/*
 * Holds one constant only: KEY, a public static final int of zero.
 */
package com.tortario.qanda.profile.ui;

public final class ProfileMembershipFragmentViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
    public static final int KEY = 0;
}
