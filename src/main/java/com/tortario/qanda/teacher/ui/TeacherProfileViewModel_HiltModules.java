/*
 * Holds two empty nested module classes, KeyModule and BindsModule, for the teacher profile view
 * model.
 */
package com.tortario.qanda.teacher.ui;

public final class TeacherProfileViewModel_HiltModules {
  public static final class KeyModule {}

  public abstract static class BindsModule {}
}
