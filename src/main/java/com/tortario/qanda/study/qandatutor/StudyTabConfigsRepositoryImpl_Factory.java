/*
 * Declares a Dagger Factory whose get method is typed to return StudyTabConfigsRepositoryImpl.
 */
package com.tortario.qanda.study.qandatutor;

import dagger.internal.Factory;

public final class StudyTabConfigsRepositoryImpl_Factory implements Factory<StudyTabConfigsRepositoryImpl> {
  @Override
  public final StudyTabConfigsRepositoryImpl get() {
    throw null;
  }
}
