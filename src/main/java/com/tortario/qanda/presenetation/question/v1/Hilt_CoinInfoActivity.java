/*
 * Injects the coin info activity's dependencies via Hilt once its context is available. The
 * listener added during construction calls injectActivity(). That method casts the component from
 * the lazily built manager to CoinInfoComponent and passes this activity, cast to
 * CoinInfoActivity, to its inject method. Any runtime class other than CoinInfoActivity fails that
 * cast with ClassCastException.
 */
package com.tortario.qanda.presenetation.question.v1;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.lifecycle.ViewModelProvider;

import com.tortario.baseapp.baseV3.BaseActivityV3;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.UnsafeCasts;

import questionv1di.CoinInfoComponent;

public abstract class Hilt_CoinInfoActivity extends BaseActivityV3 implements GeneratedComponentManager<Object> {
  /**
   * Written once under componentManagerLock and read without it; volatile keeps that unlocked read
   * consistent.
   */
  public volatile ActivityComponentManager componentManager;

  public final Object componentManagerLock = new Object();

  public boolean injected = false;

  public Hilt_CoinInfoActivity() {
    super();
    setupInjection();
  }

  @Override
  public final Object generatedComponent() {
    return componentManager().generatedComponent();
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    // Delegates to the superclass factory through Hilt's activity factory wrapper.
    return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
  }

  public final void setupInjection() {
    addOnContextAvailableListener(new OnContextAvailableListener() {
      @Override
      public void onContextAvailable(Context context) {
        Hilt_CoinInfoActivity.this.injectActivity();
      }
    });
  }

  public final ActivityComponentManager componentManager() {
    // The first null check lets calls after creation return without locking.
    if (componentManager == null) {
      synchronized (componentManagerLock) {
        if (componentManager == null) {
          componentManager = createComponentManager();
        }
      }
    }
    return componentManager;
  }

  /**
   * Creates a new component manager each time it is called.
   */
  public ActivityComponentManager createComponentManager() {
    return new ActivityComponentManager(this);
  }

  public void injectActivity() {
    if (!injected) {
      // Raised before inject() so the injection body runs only on the first call.
      injected = true;
      ((CoinInfoComponent) generatedComponent()).inject(((CoinInfoActivity) UnsafeCasts.unsafeCast(this)));
    }
  }
}
