/*
 * Hilt_CommunityMainFragment's onAttach casts q0's result to this and calls it.
 */
package com.tortario.qanda.community.ui.fragment;

public interface CommunityMainFragment_GeneratedInjector {
  void injectCommunityMainFragment(CommunityMainFragment communityMainFragment);
}
