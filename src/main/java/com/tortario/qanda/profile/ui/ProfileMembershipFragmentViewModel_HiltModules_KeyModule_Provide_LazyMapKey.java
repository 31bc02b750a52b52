/*
 * Declares just KEY, a public static final int whose value is zero.
 */
package com.tortario.qanda.profile.ui;

public final class ProfileMembershipFragmentViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
    public static final int KEY = 0;
}
