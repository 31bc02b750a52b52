/*
 * Base for DataLogActivity that provides its dependency component and runs injection. The
 * constructor registers Hilt_DataLogActivity$1 to inject once on the first context callback.
 * generatedComponent() builds a single ActivityComponentManager lazily and returns its component.
 * Default ViewModels come from HiltViewModelFactory.
 */
package com.tortario.log;

import androidx.lifecycle.ViewModelProvider;

import com.tortario.qanda.baseapp.ui.base.BaseActivity;

import component.GeneratedComponentOwner;
import manager.ActivityComponentManager;
import viewmodel.HiltViewModelFactory;

public abstract class Hilt_DataLogActivity extends BaseActivity implements GeneratedComponentOwner {
  /**
   * Volatile so generatedComponent's unlocked read never observes a partly built manager.
   */
  public volatile ActivityComponentManager componentManager;

  public final Object componentManagerLock = new Object();

  /**
   * Set by the context listener to keep injection to one run.
   */
  public boolean injected = false;

  public Hilt_DataLogActivity() {
    super();

    addOnContextAvailableListener(new Hilt_DataLogActivity$1(this));
  }

  @Override
  public final Object generatedComponent() {
    // Double-checked locking keeps concurrent first calls to a single ActivityComponentManager.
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
    return HiltViewModelFactory.forActivity(this, super.getDefaultViewModelProviderFactory());
  }
}
