/*
 * Base activity that registers a context-available listener at construction, so injection runs
 * once the activity has a context. It builds its ActivityComponentManager lazily under
 * componentLock on first use, and supplies a view-model factory that DefaultFactories builds from
 * the default one.
 */
package com.tortario.qanda.study.academy.home.ui;

import androidx.lifecycle.ViewModelProvider;

import com.tortario.qanda.baseapp.ui.base.BaseActivity;

import component.GeneratedComponentHolder;

import dagger.hilt.android.internal.managers.ActivityComponentManager;

public abstract class Hilt_AcademyReportActivity extends BaseActivity implements GeneratedComponentHolder {
  /**
   * Volatile so that the unlocked null check in generatedComponent sees a manager published by
   * another thread.
   */
  public volatile ActivityComponentManager componentManager;

  public final Object componentLock = new Object();

  public boolean injected = false;

  public Hilt_AcademyReportActivity() {
    // Injection happens once the activity's context becomes available
    addOnContextAvailableListener(new Hilt_AcademyReportActivity$1(this));
  }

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
    return viewmodel.DefaultFactories.forActivity(this, super.getDefaultViewModelProviderFactory());
  }
}
