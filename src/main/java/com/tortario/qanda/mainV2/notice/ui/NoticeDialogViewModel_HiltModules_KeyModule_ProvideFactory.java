/*
 * Provider whose get always returns the same string, the fully qualified name of
 * NoticeDialogViewModel, independent of any state. Its InstanceHolder creates an instance when
 * that class initializes.
 */
package com.tortario.qanda.mainV2.notice.ui;

import provider.DaggerProvider;

public final class NoticeDialogViewModel_HiltModules_KeyModule_ProvideFactory implements DaggerProvider {
  @Override
  public final Object get() {
    return "com.tortario.qanda.mainV2.notice.ui.NoticeDialogViewModel";
  }

  public static final class InstanceHolder {
    static {
      new NoticeDialogViewModel_HiltModules_KeyModule_ProvideFactory();
    }
  }
}
