/*
 * Injects this activity's dependencies a single time, when its context first becomes available,
 * through a component from a manager that is created lazily and then reused. The constructor only
 * registers the listener, so nothing is injected during construction. View model requests go
 * through HiltViewModelFactory, which receives the superclass factory too.
 */
package com.tortario.setting.notification;

import android.content.Context;

import androidx.lifecycle.ViewModelProvider;

import com.tortario.qanda.baseapp.ui.base.BaseActivity;

import contextaware.OnContextAvailableListener;

import hiltinternal.GeneratedComponentOwner;

import hiltlifecycle.HiltViewModelFactory;

import hiltmanagers.ActivityComponentManager;

public abstract class Hilt_NotificationSettingsActivity extends BaseActivity implements
    GeneratedComponentOwner {
  /**
   * Volatile so the null check made outside the lock sees a manager fully built by another thread.
   */
  public volatile ActivityComponentManager componentManager;

  public final Object componentManagerLock = new Object();

  /**
   * Set before the injector runs, so any later context callback skips injection.
   */
  public boolean injected = false;

  public  Hilt_NotificationSettingsActivity() {
    addOnContextAvailableListener(new OnContextAvailableListener() {
      @Override
      public void onContextAvailable(Context context) {
        if (!injected) {
          injected = true;
          NotificationSettingsActivity_GeneratedInjector injector = (NotificationSettingsActivity_GeneratedInjector) generatedComponent();
          // The injector takes no argument; the cast still checks the runtime type.
          NotificationSettingsActivity activity = (NotificationSettingsActivity) Hilt_NotificationSettingsActivity.this;
          injector.injectNotificationSettingsActivity();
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
    // The lock is taken only while the manager is still null; the second check keeps two threads
    // that both saw null from each building a manager.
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
