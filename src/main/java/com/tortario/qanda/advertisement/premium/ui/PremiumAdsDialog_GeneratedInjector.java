/*
 * Hilt_PremiumAdsDialog casts its generated component to this type to inject the dialog.
 */
package com.tortario.qanda.advertisement.premium.ui;

public interface PremiumAdsDialog_GeneratedInjector {
  void injectPremiumAdsDialog(PremiumAdsDialog premiumAdsDialog);
}
