/*
 * A Provider whose get always returns Boolean.TRUE. The nested InstanceHolder class is empty.
 */
package com.tortario.qanda.mainV2.study;

import inject.Provider;

public final class StudyViewModel_HiltModules_KeyModule_ProvideFactory implements Provider {
  @Override
  public final Object get() {
    return Boolean.TRUE;
  }

  public static final class InstanceHolder {
  }
}
