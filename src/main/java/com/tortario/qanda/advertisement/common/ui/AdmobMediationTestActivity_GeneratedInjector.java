/*
 * Declares the single no-argument injection method that ContextAvailableListener calls on the
 * activity's component.
 */
package com.tortario.qanda.advertisement.common.ui;

public interface AdmobMediationTestActivity_GeneratedInjector {
  void injectAdmobMediationTestActivity();
}
