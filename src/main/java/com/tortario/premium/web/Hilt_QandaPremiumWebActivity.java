/*
 * Base for the premium web activity with generic binding and view model types. It injects the
 * activity through a listener added in the constructor. That listener gets its component from a
 * component manager that is built lazily and only once under a lock. View model creation is routed
 * through Hilt's activity factory.
 */
package com.tortario.premium.web;

import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.ViewModelProvider;

import com.tortario.qanda.baseapp.ui.base.BaseMVVMActivity;
import com.tortario.qanda.baseapp.ui.base.BaseViewModelV2;

import dagger.hilt.android.internal.lifecycle.HiltViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;

public abstract class Hilt_QandaPremiumWebActivity<Binding extends ViewDataBinding, VM extends BaseViewModelV2> extends BaseMVVMActivity<Binding, VM> implements GeneratedComponentManager<Object> {
  /**
   * Volatile so that a manager assigned inside the lock is visible to unlocked reads on other
   * threads.
   */
  public volatile ActivityComponentManager componentManager;

  public final Object componentManagerLock = new Object();

  public boolean injected = false;

  public Hilt_QandaPremiumWebActivity() {
    super();
    // Adding the listener in the constructor means injection happens once a context is available.
    addOnContextAvailableListener(new Hilt_QandaPremiumWebActivity$1(this));
  }

  @Override
  public final Object generatedComponent() {
    // Double-checked locking: a fast unlocked read, then a locked recheck before creating the
    // manager.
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
    // Hilt's activity factory wraps the default one, so injected view models come from Hilt.
    return HiltViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
  }
}
