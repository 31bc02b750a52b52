/*
 * Holds two empty nested classes, an abstract BindsModule and a final KeyModule.
 */
package com.tortario.timer.presentation.study_record;

public final class QandaStudyRecordViewModel_HiltModules {
  public abstract static class BindsModule {
  }

  public static final class KeyModule {
  }
}
