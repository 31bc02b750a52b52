/*
 * Declares the inject method that the component is cast to for the parent payment activity.
 */
package com.tortario.premium.web;

public interface QandaParentPaymentActivity_GeneratedInjector {
  void inject(QandaParentPaymentActivity qandaParentPaymentActivity);
}
