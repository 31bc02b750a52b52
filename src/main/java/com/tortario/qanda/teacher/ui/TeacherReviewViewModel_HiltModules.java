/*
 * Holds two empty nested module classes, KeyModule and BindsModule, for the teacher review view
 * model.
 */
package com.tortario.qanda.teacher.ui;

public final class TeacherReviewViewModel_HiltModules {
  public static final class KeyModule {}

  public abstract static class BindsModule {}
}
