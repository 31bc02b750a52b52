/*
 * Typed view of the activity component that the context listener casts to, in order to inject
 * ProfileGradeSettingActivity.
 */
package com.tortario.qanda.profile.ui;

public interface ProfileGradeSettingActivity_GeneratedInjector {
  void injectProfileGradeSettingActivity(ProfileGradeSettingActivity profileGradeSettingActivity);
}
