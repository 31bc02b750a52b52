/*
 * Single-method interface that the bottom sheet's generated component is cast to for injection.
 */
package com.tortario.premium.ad;

public interface QandaAdFreeAdsBottomSheetFragment_GeneratedInjector {
  void inject(QandaAdFreeAdsBottomSheetFragment qandaAdFreeAdsBottomSheetFragment);
}
