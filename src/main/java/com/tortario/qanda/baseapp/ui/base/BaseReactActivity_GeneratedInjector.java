/*
 * One-method interface; Hilt_BaseReactActivity casts its component to it and calls inject once.
 */
package com.tortario.qanda.baseapp.ui.base;

public interface BaseReactActivity_GeneratedInjector {
  void inject(BaseReactActivity baseReactActivity);
}
