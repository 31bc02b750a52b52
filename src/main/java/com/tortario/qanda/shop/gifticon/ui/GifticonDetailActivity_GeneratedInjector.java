/*
 * Declares inject(GifticonDetailActivity), which the activity's context-available listener calls
 * once.
 */
package com.tortario.qanda.shop.gifticon.ui;

public interface GifticonDetailActivity_GeneratedInjector {
  void inject(GifticonDetailActivity gifticonDetailActivity);
}
