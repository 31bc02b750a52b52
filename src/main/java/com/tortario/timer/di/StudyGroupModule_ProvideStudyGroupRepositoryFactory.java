/*
 * Implements a_2; its get() always raises NullPointerException, returning no value.
 */
package com.tortario.timer.di;

import gq.a_2;

public final class StudyGroupModule_ProvideStudyGroupRepositoryFactory implements a_2 {
  @Override
  public final Object get() {
    throw null;
  }
}
