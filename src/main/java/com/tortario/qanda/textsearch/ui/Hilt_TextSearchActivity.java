package com.tortario.qanda.textsearch.ui;

import android.content.Context;

import androidx.lifecycle.ViewModelProvider;

import com.tortario.qanda.baseapp.ui.base.BaseActivity;

public abstract class Hilt_TextSearchActivity extends BaseActivity implements np.b_2 {
  public volatile kp.a_2 componentManager;

  public final Object componentLock = new Object();

  public boolean injected = false;

  public Hilt_TextSearchActivity() {
    // Members are injected once the context becomes available.
    addOnContextAvailableListener(new g.b_2() {
      @Override
      public final void a(Context context) {
        if (!injected) {
          injected = true;
          ((TextSearchActivity_GeneratedInjector) q0()).inject(((TextSearchActivity) Hilt_TextSearchActivity.this));
        }
      }
    });
  }

  @Override
  public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return jp.a_2.a(this, super.getDefaultViewModelProviderFactory());
  }

  @Override
  public final Object q0() {
    if (componentManager == null) {
      synchronized (componentLock) {
        if (componentManager == null) {
          componentManager = new kp.a_2(this);
        }
      }
    }
    return componentManager.q0();
  }
}
