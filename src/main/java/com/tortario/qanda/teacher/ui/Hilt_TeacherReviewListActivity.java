/*
 * Base for the teacher review list activity that ties it to an activity component. The constructor
 * registers a listener that injects once when the context is available, and generatedComponent
 * creates the ActivityComponentManager on first use and reuses it afterwards. The default view
 * model factory is passed through HiltViewModelFactory.forActivity.
 */
package com.tortario.qanda.teacher.ui;

import androidx.lifecycle.ViewModelProvider;

import com.tortario.qanda.baseapp.ui.base.BaseActivity;

import components.GeneratedComponentOwner;

import managers.ActivityComponentManager;

import viewmodels.HiltViewModelFactory;

public abstract class Hilt_TeacherReviewListActivity extends BaseActivity implements GeneratedComponentOwner {

  /**
   * Volatile so that the unlocked null check sees a fully constructed manager.
   */
  public volatile ActivityComponentManager componentManager;

  public final Object componentManagerLock = new Object();

  public boolean injected = false;

  public Hilt_TeacherReviewListActivity() {
    // Registered in the constructor, so the listener is in place before any context callback can
    // fire.
    addOnContextAvailableListener(new Hilt_TeacherReviewListActivity$1(this));
  }

  @Override
  public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return HiltViewModelFactory.forActivity(this, super.getDefaultViewModelProviderFactory());
  }

  @Override
  public final Object generatedComponent() {
    // Lazily create the component manager once, guarded by double-checked locking.
    if (componentManager == null) {
      synchronized (componentManagerLock) {
        if (componentManager == null) {
          componentManager = new ActivityComponentManager(this);
        }
      }
    }
    return componentManager.generatedComponent();
  }
}
