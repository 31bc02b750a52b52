/*
 * Web view activity base that registers a context listener at construction and injects itself
 * through the generated component at most once.
 */
package com.tortario.premium.completed;

import com.tortario.qanda.baseapp.ui.webview.BaseWebViewActivity;

public abstract class Hilt_PremiumPurchaseCompletedActivity extends BaseWebViewActivity {
  public boolean injected = false;

  public Hilt_PremiumPurchaseCompletedActivity() {
    super();
    this.addOnContextAvailableListener(new Hilt_PremiumPurchaseCompletedActivity$1(this));
  }

  @Override
  public final void injectIfNeeded() {
    // The flag is set first, so a later callback never injects again.
    if (!injected) {
      injected = true;
      ((PremiumPurchaseCompletedActivity_GeneratedInjector) generatedComponent()).inject((PremiumPurchaseCompletedActivity) this);
    }
  }
}
