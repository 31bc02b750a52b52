/*
 * Injects this activity's dependencies once, the first time its context becomes available, through
 * a component that is built lazily and reused by later calls. The constructor only registers the
 * listener, so injection waits until generatedComponent() can supply a component. View models are
 * requested through HiltViewModelFactory, which receives the superclass factory as well.
 */
package com.tortario.setting.debug;

import android.content.Context;

import androidx.lifecycle.ViewModelProvider;

import com.tortario.qanda.baseapp.ui.base.BaseActivity;

import contextaware.OnContextAvailableListener;

import hiltinternal.GeneratedComponentOwner;

import hiltlifecycle.HiltViewModelFactory;

import hiltmanagers.ActivityComponentManager;

public abstract class Hilt_DebugSettingActivity extends BaseActivity implements
    GeneratedComponentOwner {
  /**
   * Volatile so the unlocked null check in generatedComponent() sees a manager fully built by
   * another thread.
   */
  public volatile ActivityComponentManager componentManager;

  public final Object componentManagerLock = new Object();

  /**
   * Set before injecting, so any later context callback skips injection.
   */
  public boolean injected = false;

  public  Hilt_DebugSettingActivity() {
    addOnContextAvailableListener(new OnContextAvailableListener() {
      @Override
      public void onContextAvailable(Context context) {
        if (!injected) {
          injected = true;
          DebugSettingActivity_GeneratedInjector injector = (DebugSettingActivity_GeneratedInjector) generatedComponent();
          // The injector takes no argument; the cast still checks the runtime type.
          DebugSettingActivity activity = (DebugSettingActivity) Hilt_DebugSettingActivity.this;
          injector.injectDebugSettingActivity();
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
    // The lock is taken only while the manager is still null, and the second check keeps two
    // threads that both saw null from each creating a manager.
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
