package com.tortario.qanda.deeplink.ui;

import android.content.Context;

import androidx.lifecycle.ViewModelProvider;

import com.tortario.qanda.baseapp.ui.base.BaseActivity;

public abstract class Hilt_DeepLinkActivity extends BaseActivity implements np.b_2 {
  public volatile kp.a_2 componentManager;

  public final Object componentManagerLock = new Object();

  public boolean injected = false;

  public Hilt_DeepLinkActivity() {
    // Injects the activity's members once, when its context becomes available.
    addOnContextAvailableListener(new g.b_2() {
      @Override
      public final void a(Context context) {
        if (!injected) {
          injected = true;
          ((DeepLinkActivity_GeneratedInjector) q0()).injectDeepLinkActivity((DeepLinkActivity) Hilt_DeepLinkActivity.this);
        }
      }
    });
  }

  @Override
  public final Object q0() {
    // Lazily creates the component manager with double-checked locking.
    if (componentManager == null) {
      synchronized (componentManagerLock) {
        if (componentManager == null) {
          componentManager = new kp.a_2(this);
        }
      }
    }
    return componentManager.q0();
  }

  @Override
  public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return jp.a_2.a(
        this,
        super.getDefaultViewModelProviderFactory());
  }
}
