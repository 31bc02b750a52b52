/*
 * Single-method interface; Hilt_AdFreeMemberhsipActivity.inject casts q0()'s result to it and
 * calls injectMembers.
 */
package com.tortario.premium.paywall;

public interface AdFreeMemberhsipActivity_GeneratedInjector {
  void injectMembers(AdFreeMemberhsipActivity adFreeMemberhsipActivity);
}
