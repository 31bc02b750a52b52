/*
 * One-method interface that Hilt_BaseReactFragment casts its component to and calls inject on.
 */
package com.tortario.qanda.baseapp.ui.base;

public interface BaseReactFragment_GeneratedInjector {
  void inject(BaseReactFragment baseReactFragment);
}
