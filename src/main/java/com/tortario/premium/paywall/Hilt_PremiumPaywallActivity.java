/*
 * Hilt base activity on BaseWebViewActivity: the constructor registers a context listener, and
 * inject calls injectMembers on PremiumPaywallActivity only once.
 */
package com.tortario.premium.paywall;

import com.tortario.qanda.baseapp.ui.webview.BaseWebViewActivity;

public abstract class Hilt_PremiumPaywallActivity extends BaseWebViewActivity {
  public boolean injected = false;

  public Hilt_PremiumPaywallActivity() {
    addOnContextAvailableListener(new Hilt_PremiumPaywallActivity$1(this));
  }

  @Override
  public final void inject() {
    if (!injected) {
      // Set before injecting, so a repeated inject call returns at once.
      injected = true;
      ((PremiumPaywallActivity_GeneratedInjector) q0()).injectMembers((PremiumPaywallActivity) this);
    }
  }
}
