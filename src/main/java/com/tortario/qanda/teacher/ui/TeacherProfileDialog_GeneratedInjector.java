/*
 * Interface the dialog's fragment component is cast to; its inject method takes no argument.
 */
package com.tortario.qanda.teacher.ui;

public interface TeacherProfileDialog_GeneratedInjector {
  void inject();
}
