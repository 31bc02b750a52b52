/*
 * Hilt base activity on BaseWebViewActivity: the constructor registers a listener that calls
 * inject once a context is available, and the injected flag keeps injectMembers to one run.
 */
package com.tortario.premium.paywall;

import com.tortario.qanda.baseapp.ui.webview.BaseWebViewActivity;

public abstract class Hilt_AdFreeMemberhsipActivity extends BaseWebViewActivity {
  public boolean injected = false;

  public Hilt_AdFreeMemberhsipActivity() {
    addOnContextAvailableListener(new Hilt_AdFreeMemberhsipActivity$1(this));
  }

  @Override
  public final void inject() {
    if (!injected) {
      injected = true;
      AdFreeMemberhsipActivity_GeneratedInjector injector = (AdFreeMemberhsipActivity_GeneratedInjector) q0();
      // The cast requires the concrete subclass to be AdFreeMemberhsipActivity.
      AdFreeMemberhsipActivity activity = (AdFreeMemberhsipActivity) this;
      injector.injectMembers(activity);
    }
  }
}
