/*
 * Hooks the web view activity into Hilt while keeping the generic binding and view model types of
 * the MVVM base it extends. The constructor registers a context listener whose callback runs
 * inject, which gets the activity component from a lazily created component manager and passes it
 * this instance cast to WebViewActivity. The same manager backs generatedComponent.
 */
package com.tortario.qanda.presenetation;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.ViewModelProvider;

import b20.q_2;

import com.tortario.baseapp.baseV3.BaseMVVMActivity;
import com.tortario.baseapp.baseV3.BaseViewModelV2;

import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.UnsafeCasts;

public abstract class Hilt_WebViewActivity<Binding extends ViewDataBinding, VM extends BaseViewModelV2> extends BaseMVVMActivity<Binding, VM> implements GeneratedComponentManager {
  /**
   * Volatile so that a manager published by one thread is fully visible to a thread reading it
   * outside the lock in getComponentManager.
   */
  public volatile ActivityComponentManager componentManager;

  public final Object componentLock = new Object();

  public boolean injected = false;

  public Hilt_WebViewActivity() {
    super();
    registerOnContextAvailableListener();
  }

  @Override
  public final Object generatedComponent() {
    return getComponentManager().generatedComponent();
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    // Wraps the default factory with Hilt's view model factory
    return cb0.a_2.a(this, super.getDefaultViewModelProviderFactory());
  }

  public final void registerOnContextAvailableListener() {
    addOnContextAvailableListener(new OnContextAvailableListener() {
      @Override
      public void onContextAvailable(Context context) {
        inject();
      }
    });
  }

  public final ActivityComponentManager getComponentManager() {
    if (componentManager == null) {
      synchronized (componentLock) {
        if (componentManager == null) {
          componentManager = createComponentManager();
        }
      }
    }
    return componentManager;
  }

  public ActivityComponentManager createComponentManager() {
    return new ActivityComponentManager(this);
  }

  public void inject() {
    if (!injected) {
      // The flag is set before the component call, so a repeated callback or direct call cannot
      // inject twice; if the call throws, the flag stays set and injection is not retried.
      injected = true;
      ((q_2) generatedComponent()).v1(UnsafeCasts.<WebViewActivity>unsafeCast(this));
    }
  }
}
