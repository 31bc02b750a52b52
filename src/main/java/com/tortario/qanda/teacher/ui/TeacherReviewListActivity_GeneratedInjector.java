package com.tortario.qanda.teacher.ui;

/**
 * Cast target in the review list activity's context listener; its method takes the activity.
 */
public interface TeacherReviewListActivity_GeneratedInjector {
  void injectTeacherReviewListActivity(TeacherReviewListActivity teacherReviewListActivity);
}
