/*
 * Contract that Hilt_GradeSettingActivity calls once to inject a GradeSettingActivity.
 */
package com.tortario.schoolsetting.ui;

public interface GradeSettingActivity_GeneratedInjector {
  void injectGradeSettingActivity(GradeSettingActivity gradeSettingActivity);
}
