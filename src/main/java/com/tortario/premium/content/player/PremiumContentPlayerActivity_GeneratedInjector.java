/*
 * This is the injection entry point that the activity's context callback reaches by casting the
 * component.
 */
package com.tortario.premium.content.player;

public interface PremiumContentPlayerActivity_GeneratedInjector {
  void injectPremiumContentPlayerActivity(PremiumContentPlayerActivity premiumContentPlayerActivity);
}
