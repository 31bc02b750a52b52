/*
 * Contract the activity component fulfils to inject a score result activity.
 */
package com.tortario.qanda.schoolexam.result.ui;

public interface SchoolExamScoreResultActivity_GeneratedInjector {
  void injectSchoolExamScoreResultActivity(SchoolExamScoreResultActivity
      schoolExamScoreResultActivity);
}
