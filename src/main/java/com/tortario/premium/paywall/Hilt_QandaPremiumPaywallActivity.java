/*
 * Base for the paywall activity that lazily owns a component manager and injects the activity
 * through a listener registered at construction. The listener calls generatedComponent, which
 * creates the manager once under a lock. The view model factory is routed through Hilt so that
 * view models can receive injected dependencies.
 */
package com.tortario.premium.paywall;

import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.ViewModelProvider;

import com.tortario.qanda.baseapp.ui.base.BaseMVVMActivity;
import com.tortario.qanda.baseapp.ui.base.BaseViewModelV2;

import dagger.hilt.android.internal.lifecycle.HiltViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;

public abstract class Hilt_QandaPremiumPaywallActivity<Binding extends ViewDataBinding, VM extends BaseViewModelV2> extends BaseMVVMActivity<Binding, VM> implements GeneratedComponentManager<Object> {
  /**
   * Volatile so the unlocked null check in generatedComponent sees a manager fully published by
   * another thread.
   */
  public volatile ActivityComponentManager componentManager;

  public final Object componentManagerLock = new Object();

  public boolean injected = false;

  public Hilt_QandaPremiumPaywallActivity() {
    super();
    // Registered here so that injection is ready once the activity has a context.
    addOnContextAvailableListener(new Hilt_QandaPremiumPaywallActivity$1(this));
  }

  @Override
  public final Object generatedComponent() {
    // Double-checked locking creates only one manager even when several threads call this at the
    // same time.
    if (componentManager == null) {
      synchronized (componentManagerLock) {
        if (componentManager == null) {
          componentManager = new ActivityComponentManager(this);
        }
      }
    }
    return componentManager.generatedComponent();
  }

  @Override
  public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    // Wraps the default factory so that Hilt's activity factory handles the view model classes it
    // knows.
    return HiltViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
  }
}
