/*
 * Contract that Hilt_SchoolSettingActivity calls once to inject a SchoolSettingActivity.
 */
package com.tortario.schoolsetting.ui;

public interface SchoolSettingActivity_GeneratedInjector {
  void injectSchoolSettingActivity(SchoolSettingActivity schoolSettingActivity);
}
