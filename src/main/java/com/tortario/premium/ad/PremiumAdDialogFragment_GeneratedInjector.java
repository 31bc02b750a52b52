/*
 * Single-method interface that the fragment's generated component is cast to for injection.
 */
package com.tortario.premium.ad;

public interface PremiumAdDialogFragment_GeneratedInjector {
  void inject(PremiumAdDialogFragment premiumAdDialogFragment);
}
