/*
 * Generic base activity that passes its Binding and VM types on to BaseMVVMActivity and injects
 * GradeSettingActivity through an ActivityComponentManager. The constructor registers a context
 * listener. On its first callback, that listener sets injected and requests the component from
 * generatedComponent, which builds the manager on first use. The casts require this object to be a
 * GradeSettingActivity and the component to implement GradeSettingActivity_GeneratedInjector;
 * otherwise a ClassCastException is thrown. getDefaultViewModelProviderFactory wraps the parent's
 * factory through DefaultViewModelFactories.
 */
package com.tortario.schoolsetting.ui;

import android.content.Context;

import androidx.lifecycle.ViewModelProvider;

import c5.ViewDataBinding;

import com.tortario.qanda.baseapp.ui.base.BaseMVVMActivity;
import com.tortario.qanda.baseapp.ui.base.BaseViewModelV2;

import g.OnContextAvailableListener;

import jp.DefaultViewModelFactories;

import kp.ActivityComponentManager;

import np.b_2;

public abstract class Hilt_GradeSettingActivity<Binding extends ViewDataBinding, VM extends BaseViewModelV2> extends BaseMVVMActivity<Binding, VM> implements b_2 {
  /**
   * Volatile so the unlocked null check in generatedComponent sees a manager another thread has
   * finished writing.
   */
  public volatile ActivityComponentManager componentManager;

  public final Object componentManagerLock = new Object();

  /**
   * Stays true after the first callback, so later context callbacks skip injection.
   */
  public boolean injected = false;

  public Hilt_GradeSettingActivity() {
    // Injects the activity once, as soon as a context is available
    addOnContextAvailableListener(new OnContextAvailableListener() {
      @Override
      public final void onContextAvailable(Context context) {
        if (!injected) {
          // Set before injecting, so if injection throws, a later callback still will not retry
          // it.
          injected = true;
          ((GradeSettingActivity_GeneratedInjector) generatedComponent()).injectGradeSettingActivity((GradeSettingActivity) Hilt_GradeSettingActivity.this);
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
