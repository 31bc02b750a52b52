/*
 * Base activity that injects ClassSettingActivity through a component held by an
 * ActivityComponentManager. The constructor registers a context listener. On its first callback,
 * that listener sets injected and asks generatedComponent for the component, which creates the
 * manager on first use. The casts there require this object to be a ClassSettingActivity and the
 * component to implement ClassSettingActivity_GeneratedInjector; otherwise a ClassCastException is
 * thrown. getDefaultViewModelProviderFactory hands the parent's factory to
 * DefaultViewModelFactories and returns the wrapped result.
 */
package com.tortario.schoolsetting.ui;

import android.content.Context;

import androidx.lifecycle.ViewModelProvider;

import com.tortario.qanda.baseapp.ui.base.BaseActivity;

import g.OnContextAvailableListener;

import jp.DefaultViewModelFactories;

import kp.ActivityComponentManager;

import np.b_2;

public abstract class Hilt_ClassSettingActivity extends BaseActivity implements b_2 {
  /**
   * Volatile so the unlocked null check in generatedComponent sees a manager that another thread
   * has finished writing.
   */
  public volatile ActivityComponentManager componentManager;

  public final Object componentManagerLock = new Object();

  /**
   * Stays true after the first callback, so later context callbacks skip injection.
   */
  public boolean injected = false;

  public Hilt_ClassSettingActivity() {
    // Injects the activity once, as soon as a context is available
    addOnContextAvailableListener(new OnContextAvailableListener() {
      @Override
      public final void onContextAvailable(Context context) {
        if (!injected) {
          injected = true;
          ((ClassSettingActivity_GeneratedInjector) generatedComponent()).injectClassSettingActivity((ClassSettingActivity) Hilt_ClassSettingActivity.this);
        }
      }
    });
  }

  @Override
  public final Object generatedComponent() {
    // Lazily creates the component manager with double-checked locking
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
    return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
  }
}
