/*
 * Base class for ViewNoticeActivity that registers an injection listener in its constructor and
 * creates its component manager lazily. Injection is deferred to the context-available callback,
 * because no context exists while the constructor runs. That callback calls generatedComponent and
 * casts the result to the activity's injector.
 */
package com.tortario.notice.presentation;

import androidx.lifecycle.ViewModelProvider;

import com.tortario.qanda.baseapp.ui.base.BaseActivity;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;

import np.b_2;

public abstract class Hilt_ViewNoticeActivity extends BaseActivity implements b_2 {
  /**
   * Volatile so the check outside the lock sees a completely built manager.
   */
  public volatile ActivityComponentManager componentManager;

  public final Object componentLock = new Object();

  public boolean injected = false;

  public Hilt_ViewNoticeActivity() {
    super();
    // Register the OnContextAvailableListener to inject the activity
    addOnContextAvailableListener(new Hilt_ViewNoticeActivity$1(this));
  }

  @Override
  public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
  }

  // Creates the component manager lazily with double-checked locking.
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
}
