/*
 * Abstract Hilt base for the school-exam web-view activity, layered over BaseActivity. Its
 * constructor registers a listener that injects the activity through the component returned here.
 * The component manager is built on first request and then reused, and view models come from a
 * Hilt-aware factory.
 */
package com.tortario.qanda.school_exam;

import androidx.lifecycle.ViewModelProvider;

import com.tortario.qanda.baseapp.ui.base.BaseActivity;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;

public abstract class Hilt_SchoolExamWebViewActivity extends BaseActivity implements GeneratedComponentManager<Object> {
  /**
   * Volatile so the unsynchronized first null check sees a fully constructed manager.
   */
  public volatile ActivityComponentManager componentManager;

  public final Object componentManagerLock = new Object();

  /**
   * Shared with the context listener, which checks and sets it so injection runs once.
   */
  public boolean injected = false;

  public Hilt_SchoolExamWebViewActivity() {
    addOnContextAvailableListener(new Hilt_SchoolExamWebViewActivity$1(this));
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
    // Hands the superclass default factory to Hilt's DefaultViewModelFactories, which returns this
    // activity's view model factory.
    return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
  }
}
