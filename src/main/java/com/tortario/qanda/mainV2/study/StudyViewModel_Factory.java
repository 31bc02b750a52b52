/*
 * Implements Provider through one get method and holds no fields or other state.
 */
package com.tortario.qanda.mainV2.study;

import inject.Provider;

public final class StudyViewModel_Factory implements Provider {
  @Override
  public final Object get() {
    throw null;
  }
}
