/*
 * Declares the method through which Hilt_ProfileNicknameActivity$1 injects a
 * ProfileNicknameActivity.
 */
package com.tortario.qanda.profile.ui;

public interface ProfileNicknameActivity_GeneratedInjector {
  void injectProfileNicknameActivity(ProfileNicknameActivity profileNicknameActivity);
}
