/*
 * Declares a final factory implementing the a_2 interface through get().
 */
package com.tortario.setting.presentation;

import gq.a_2;

public final class SettingViewModel_Factory implements a_2 {
  @Override
  public final Object get() {
    throw null;
  }
}
