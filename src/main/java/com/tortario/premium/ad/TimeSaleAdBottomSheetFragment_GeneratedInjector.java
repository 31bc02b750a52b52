/*
 * Single-method interface that the time sale fragment's component is cast to.
 */
package com.tortario.premium.ad;

public interface TimeSaleAdBottomSheetFragment_GeneratedInjector {
  void inject(TimeSaleAdBottomSheetFragment timeSaleAdBottomSheetFragment);
}
