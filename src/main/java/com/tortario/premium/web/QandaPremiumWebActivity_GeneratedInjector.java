/*
 * The one inject method that the component is cast to for the premium web activity.
 */
package com.tortario.premium.web;

public interface QandaPremiumWebActivity_GeneratedInjector {
  void inject(QandaPremiumWebActivity qandaPremiumWebActivity);
}
