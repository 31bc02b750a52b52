/*
 * Base for the parent payment activity, which extends BaseActivity rather than the MVVM base. It
 * lazily creates one component manager under a lock, and the construction-time listener uses it
 * for injection. View models are created through Hilt's activity factory.
 */
package com.tortario.premium.web;

import androidx.lifecycle.ViewModelProvider;

import com.tortario.qanda.baseapp.ui.base.BaseActivity;

import dagger.hilt.android.internal.lifecycle.HiltViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;

public abstract class Hilt_QandaParentPaymentActivity extends BaseActivity implements GeneratedComponentManager<Object> {
  /**
   * Volatile makes the unlocked null check in generatedComponent safe to read across threads.
   */
  public volatile ActivityComponentManager componentManager;

  public final Object componentManagerLock = new Object();

  public boolean injected = false;

  public Hilt_QandaParentPaymentActivity() {
    super();
    addOnContextAvailableListener(new Hilt_QandaParentPaymentActivity$1(this));
  }

  @Override
  public final Object generatedComponent() {
    // The second null check inside the lock stops two threads from each creating a manager.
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
    // Lets Hilt's factory create its view models and leaves the rest to the default factory.
    return HiltViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
  }
}
