/*
 * Its get method returns the fully qualified class name of ProfileMembershipFragmentViewModel as a
 * string. The nested InstanceHolder creates one instance in its static initializer.
 */
package com.tortario.qanda.profile.ui;

public final class ProfileMembershipFragmentViewModel_HiltModules_KeyModule_ProvideFactory implements gq.a_2 {
  @Override
  public final Object get() {
    return "com.tortario.qanda.profile.ui.ProfileMembershipFragmentViewModel";
  }

  public static final class InstanceHolder {
    static {
      new ProfileMembershipFragmentViewModel_HiltModules_KeyModule_ProvideFactory();
    }
  }
}
