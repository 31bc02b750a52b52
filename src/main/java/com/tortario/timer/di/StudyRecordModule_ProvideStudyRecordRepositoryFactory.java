/*
 * Implements a_2; calling its get() always throws a NullPointerException.
 */
package com.tortario.timer.di;

import gq.a_2;

public final class StudyRecordModule_ProvideStudyRecordRepositoryFactory implements a_2 {
  @Override
  public final Object get() {
    throw null;
  }
}
