/*
 * Injects this activity's dependencies once, on the first context-available callback, using a
 * component that a lazily built manager supplies. The constructor only registers that callback.
 * View models come from HiltViewModelFactory, which receives the superclass factory.
 */
package com.tortario.setting.help;

import android.content.Context;

import androidx.lifecycle.ViewModelProvider;

import com.tortario.qanda.baseapp.ui.base.BaseActivity;

import contextaware.OnContextAvailableListener;

import hiltinternal.GeneratedComponentOwner;

import hiltlifecycle.HiltViewModelFactory;

import hiltmanagers.ActivityComponentManager;

public abstract class Hilt_HelpActivity extends BaseActivity implements
    GeneratedComponentOwner {
  /**
   * Volatile so the unlocked first null check sees a manager that another thread finished
   * building.
   */
  public volatile ActivityComponentManager componentManager;

  public final Object componentManagerLock = new Object();

  /**
   * Set before injection so a repeated callback does not inject twice.
   */
  public boolean injected = false;

  public  Hilt_HelpActivity() {
    addOnContextAvailableListener(new OnContextAvailableListener() {
      @Override
      public void onContextAvailable(Context context) {
        if (!injected) {
          injected = true;
          ((HelpActivity_GeneratedInjector) generatedComponent()).inject((HelpActivity) Hilt_HelpActivity.this);
        }
      }
    });
  }

  @Override
  public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return HiltViewModelFactory.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
  }

  @Override
  public final Object generatedComponent() {
    // Double-checked locking: threads take the lock only while the manager is null, and the
    // recheck allows just one manager to be created.
    if (componentManager  == null) {
      synchronized (componentManagerLock) {
        if (componentManager == null) {
          componentManager = new ActivityComponentManager(this);
        }
      }
    }
    return componentManager.generatedComponent();
  }
}
