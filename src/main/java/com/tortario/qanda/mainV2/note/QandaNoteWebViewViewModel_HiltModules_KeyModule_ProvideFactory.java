/*
 * Provider whose get always returns Boolean.TRUE; the nested InstanceHolder class declares no
 * members.
 */
package com.tortario.qanda.mainV2.note;

import providers.InstanceProvider;

public final class QandaNoteWebViewViewModel_HiltModules_KeyModule_ProvideFactory implements InstanceProvider {
  @Override
  public final Object get() {
    return Boolean.TRUE;
  }

  public static final class InstanceHolder {
  }
}
