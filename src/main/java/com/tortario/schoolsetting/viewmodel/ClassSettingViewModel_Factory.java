/*
 * Implements a_2 with one get() override, which always throws instead of returning an object.
 */
package com.tortario.schoolsetting.viewmodel;

import gq.a_2;

public final class ClassSettingViewModel_Factory implements a_2 {
  @Override
  public final Object get() {
    throw null;
  }
}
