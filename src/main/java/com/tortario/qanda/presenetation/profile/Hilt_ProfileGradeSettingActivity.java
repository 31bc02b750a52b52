/*
 * Does Hilt wiring for the grade setting screen, which builds on the MVVM base activity. The
 * Binding and VM type parameters pass unchanged to BaseMVVMActivity, so a subclass picks its
 * data-binding class and a BaseViewModelV2 subtype. The constructor registers a context-available
 * listener that runs injectActivity. That method casts the lazily created activity component to
 * the grade-setting injector. The ViewModel factory is wrapped with the component's factory, so
 * the VM type can be built from the same component.
 */
package com.tortario.qanda.presenetation.profile;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.ViewModelProvider;

import profile.ProfileGradeSettingActivityInjector;

import com.tortario.baseapp.baseV3.BaseMVVMActivity;
import com.tortario.baseapp.baseV3.BaseViewModelV2;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.UnsafeCasts;

/**
 * The generic parameters take no part in injection, but they appear here so subclasses can fix the
 * binding and view model types of BaseMVVMActivity.
 */
public abstract class Hilt_ProfileGradeSettingActivity<Binding extends ViewDataBinding, VM extends BaseViewModelV2> extends BaseMVVMActivity<Binding, VM> implements GeneratedComponentManager<Object> {
  public volatile dagger.hilt.android.internal.managers.ActivityComponentManager componentManager;

  public final Object componentManagerLock = new Object();

  /**
   * Once it is true, later calls to injectActivity do nothing; it is set before the injector runs.
   */
  public boolean injected = false;

  public Hilt_ProfileGradeSettingActivity() {
    registerInjectListener();
  }

  @Override
  public final Object generatedComponent() {
    return getComponentManager().generatedComponent();
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    // Calls super for the fallback factory, so view models that the component does not bind still
    // come from the MVVM base class's factory.
    return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
  }

  /**
   * Injects this activity once its context becomes available.
   */
  public final void registerInjectListener() {
    addOnContextAvailableListener(new OnContextAvailableListener() {
      @Override
      public void onContextAvailable(Context context) {
        injectActivity();
      }
    });
  }

  /**
   * Lazily creates the component manager with double-checked locking.
   */
  public final dagger.hilt.android.internal.managers.ActivityComponentManager getComponentManager() {
    if (componentManager == null) {
      synchronized (componentManagerLock) {
        if (componentManager == null) {
          componentManager = createComponentManager();
        }
      }
    }
    return componentManager;
  }

  /**
   * Creates a new component manager.
   */
  public dagger.hilt.android.internal.managers.ActivityComponentManager createComponentManager() {
    return new dagger.hilt.android.internal.managers.ActivityComponentManager(this);
  }

  public void injectActivity() {
    if (!injected) {
      injected = true;
      ((ProfileGradeSettingActivityInjector) generatedComponent()).injectProfileGradeSettingActivity(UnsafeCasts.unsafeCast(this));
    }
  }
}
