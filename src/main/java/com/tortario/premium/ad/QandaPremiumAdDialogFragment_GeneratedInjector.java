/*
 * Declares the single injection call that the Hilt base class makes after attach.
 */
package com.tortario.premium.ad;

public interface QandaPremiumAdDialogFragment_GeneratedInjector {
  void injectMembers(QandaPremiumAdDialogFragment unsafeCastFragment);
}
