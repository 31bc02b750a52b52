/*
 * Interface the activity component is cast to when injecting the teacher profile activity.
 */
package com.tortario.qanda.teacher.ui;

public interface TeacherProfileActivity_GeneratedInjector {
  void inject(TeacherProfileActivity teacherProfileActivity);
}
