/*
 * Declares the method both Hilt_ProfileFixFragment onAttach overloads use to inject the fragment.
 */
package com.tortario.qanda.profile.ui;

public interface ProfileFixFragment_GeneratedInjector {
  void injectProfileFixFragment(ProfileFixFragment profileFixFragment);
}
