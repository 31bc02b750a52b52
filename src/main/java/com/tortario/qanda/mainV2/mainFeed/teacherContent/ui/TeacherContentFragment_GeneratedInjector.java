/*
 * Interface whose single method takes the TeacherContentFragment that Hilt_TeacherContentFragment
 * passes on its first attach.
 */
package com.tortario.qanda.mainV2.mainFeed.teacherContent.ui;

public interface TeacherContentFragment_GeneratedInjector {
  void injectTeacherContentFragment(TeacherContentFragment teacherContentFragment);
}
