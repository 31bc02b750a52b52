/*
 * Activity base class that hooks FormulaInfoActivity into injection as soon as a context is
 * available. The constructor registers a listener. On its first run, that listener casts the
 * lazily created component to FormulaInfoActivity_GeneratedInjector and passes this activity to
 * it. The view model factory comes from jp.a_2, with the superclass default passed in.
 */
package com.tortario.qanda.textsearch.formulainfo.ui;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.lifecycle.ViewModelProvider;

import com.tortario.qanda.baseapp.ui.base.BaseActivity;

public abstract class Hilt_FormulaInfoActivity extends BaseActivity implements np.b_2 {
  public volatile kp.a_2 componentManager;

  public final Object componentManagerLock = new Object();

  public boolean injected = false;

  public Hilt_FormulaInfoActivity() {
    addOnContextAvailableListener(new OnContextAvailableListener() {
      @Override
      public void onContextAvailable(Context context) {
        Hilt_FormulaInfoActivity activity = Hilt_FormulaInfoActivity.this;
        if (!activity.injected) {
          // The flag is set before the injector runs, so a repeat listener call on this instance
          // skips injection.
          activity.injected = true;
          ((FormulaInfoActivity_GeneratedInjector) activity.generatedComponent()).injectFormulaInfoActivity((FormulaInfoActivity) activity);
        }
      }
    });
  }

  @Override
  public final Object generatedComponent() {
    // Double-checked locking: the volatile read skips the lock once the manager exists, and the
    // inner check stops two racing threads from each creating one.
    if (componentManager == null) {
      synchronized (componentManagerLock) {
        if (componentManager == null) {
          componentManager = new kp.a_2(this);
        }
      }
    }
    return componentManager.generatedComponent();
  }

  @Override
  public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return jp.a_2.getActivityFactory(
        this, super.getDefaultViewModelProviderFactory());
  }
}
