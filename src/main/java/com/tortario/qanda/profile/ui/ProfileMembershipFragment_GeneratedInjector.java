/*
 * Declares the method both Hilt_ProfileMembershipFragment onAttach overloads use to inject the
 * fragment.
 */
package com.tortario.qanda.profile.ui;

public interface ProfileMembershipFragment_GeneratedInjector {
  void injectProfileMembershipFragment(ProfileMembershipFragment profileMembershipFragment);
}
