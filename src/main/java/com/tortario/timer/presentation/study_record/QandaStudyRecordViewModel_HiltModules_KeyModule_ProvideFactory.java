/*
 * Its get() returns the fully qualified class name of QandaStudyRecordViewModel as a String.
 */
package com.tortario.timer.presentation.study_record;

import gq.a_2;

public final class QandaStudyRecordViewModel_HiltModules_KeyModule_ProvideFactory implements a_2 {
  @Override
  public final Object get() {
    return "com.tortario.timer.presentation.study_record.QandaStudyRecordViewModel";
  }

  public static final class InstanceHolder {
    static {
      // The instance is created when InstanceHolder is initialized and is not kept.
      new QandaStudyRecordViewModel_HiltModules_KeyModule_ProvideFactory();
    }
  }
}
