/*
 * Base activity that creates its dependency component lazily and registers a listener in its
 * constructor so that injection happens once when a context becomes available.
 * generatedComponent() builds one ActivityComponentManager under a lock, and the view model
 * factory is built from this activity and the superclass default.
 */
package com.tortario.premium.completed;

import androidx.lifecycle.ViewModelProvider;

import com.tortario.qanda.baseapp.ui.base.BaseActivity;

import managers.ActivityComponentManager;
import factories.HiltViewModelFactory;

import component.GeneratedComponentOwner;

public abstract class Hilt_AdFreePurchaseCompletedActivity extends BaseActivity implements GeneratedComponentOwner {
  /**
   * Volatile so the unlocked null check in generatedComponent() sees a fully constructed manager.
   */
  public volatile ActivityComponentManager componentManager;

  public final Object componentLock = new Object();

  public boolean injected = false;

  public Hilt_AdFreePurchaseCompletedActivity() {
    super();
    // Registered during construction, before the activity can receive a context.
    this.addOnContextAvailableListener(new Hilt_AdFreePurchaseCompletedActivity$1(this));
  }

  /**
   * Returns the generated component implementation of {@link AdFreePurchaseCompletedActivity}.
   */
  @Override
  public final Object generatedComponent() {
    if (componentManager == null) {
      synchronized (componentLock) {
        if (componentManager == null) {
          componentManager = new ActivityComponentManager(this);
        }
      }
    }
    return componentManager.generatedComponent();
  }

  @Override
  public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
      return HiltViewModelFactory.createForActivity(this,
          super.getDefaultViewModelProviderFactory());
  }
}
