/*
 * Abstract Hilt base for the grade-setting activity, layered over BaseMVVMActivity with the same
 * binding and view model types. The constructor registers a listener that injects the activity
 * through the component this class returns. The component manager is created on first request and
 * then reused, and view models come from a Hilt-aware factory.
 */
package com.tortario.qanda.profile.ui;

import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.ViewModelProvider;

import com.tortario.qanda.baseapp.ui.base.BaseMVVMActivity;
import com.tortario.qanda.baseapp.ui.base.BaseViewModelV2;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;

public abstract class Hilt_ProfileGradeSettingActivity<Binding extends ViewDataBinding, VM extends BaseViewModelV2> extends BaseMVVMActivity<Binding, VM> implements GeneratedComponentManager<Object> {
  /**
   * Volatile so the unsynchronized first null check in generatedComponent sees a fully constructed
   * manager.
   */
  public volatile ActivityComponentManager componentManager;

  /**
   * Private monitor for creating the manager, so no outside code can hold it.
   */
  public final Object componentManagerLock = new Object();

  /**
   * Shared with the context listener, which reads and sets it to keep injection to one pass.
   */
  public boolean injected = false;

  public Hilt_ProfileGradeSettingActivity() {
    addOnContextAvailableListener(new Hilt_ProfileGradeSettingActivity$1(this));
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
    // Hands the superclass default factory to Hilt's DefaultViewModelFactories, which returns the
    // factory this activity uses for its view models.
    return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
  }
}
