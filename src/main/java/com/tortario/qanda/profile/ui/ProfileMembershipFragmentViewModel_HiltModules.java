/*
 * Groups two empty nested classes, KeyModule and BindsModule, for
 * ProfileMembershipFragmentViewModel.
 */
package com.tortario.qanda.profile.ui;

public final class ProfileMembershipFragmentViewModel_HiltModules {
  public static final class KeyModule {
  }

  public abstract static class BindsModule {
  }
}
