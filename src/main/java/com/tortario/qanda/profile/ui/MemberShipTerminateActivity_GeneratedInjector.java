/*
 * Declares the method through which Hilt_MemberShipTerminateActivity$1 injects a
 * MemberShipTerminateActivity.
 */
package com.tortario.qanda.profile.ui;

public interface MemberShipTerminateActivity_GeneratedInjector {
  void injectMemberShipTerminateActivity(
      MemberShipTerminateActivity memberShipTerminateActivity);
}
