/*
 * Interface with one no-argument inject method, called from the activity's context listener.
 */
package com.tortario.premium.completed;

public interface AdFreePurchaseCompletedActivity_GeneratedInjector {
  void inject();
}
