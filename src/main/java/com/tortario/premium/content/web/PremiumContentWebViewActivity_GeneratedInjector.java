/*
 * Injection entry point that inject() reaches by casting q0()'s result.
 */
package com.tortario.premium.content.web;

public interface PremiumContentWebViewActivity_GeneratedInjector {
  void injectPremiumContentWebViewActivity(PremiumContentWebViewActivity premiumContentWebViewActivity);
}
