/*
 * Connects ReminderActivity to dependency injection on top of BaseMVVMActivity. The constructor
 * registers a listener that runs inject() once the context exists. inject() fetches the
 * ReminderActivityComponent from an ActivityComponentManager that is created on first request and
 * injects this instance a single time. The activity's ViewModel factory is built from the same
 * component.
 */
package com.tortario.qanda.reminder.ui;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.ViewModelProvider;

import com.tortario.qanda.baseapp.ui.base.BaseMVVMActivity;
import com.tortario.qanda.baseapp.ui.base.BaseViewModelV2;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.UnsafeCasts;

import reminderinjector.ReminderActivityComponent;

/**
 * Binding and VM are only passed on to BaseMVVMActivity; this class does not use them itself.
 */
public abstract class Hilt_ReminderActivity<Binding extends ViewDataBinding, VM extends BaseViewModelV2> extends BaseMVVMActivity<Binding, VM> implements GeneratedComponentManager {

  public volatile ActivityComponentManager componentManager;

  public final Object componentManagerLock = new Object();

  public boolean injected = false;

  public Hilt_ReminderActivity() {
    // Registering in the constructor means the listener exists before onCreate dispatches
    // context-available callbacks.
    this.registerInjectListener();
  }

  public final void registerInjectListener() {
    addOnContextAvailableListener(new OnContextAvailableListener() {
      @Override
      public void onContextAvailable(Context context) {
        inject();
      }
    });
  }

  public final ActivityComponentManager getComponentManager() {
    if (componentManager == null) {
      synchronized (componentManagerLock) {
        if (componentManager == null) {
          // Reached only by the thread that finds the field still null while holding
          // componentManagerLock.
          componentManager = createComponentManager();
        }
      }
    }
    return componentManager;
  }

  public ActivityComponentManager createComponentManager() {
    return new ActivityComponentManager(this);
  }

  public void inject() {
    if (!injected) {
      // Set first, so that repeated callbacks or direct calls skip injection after the first run.
      injected = true;
      ((ReminderActivityComponent) generatedComponent()).inject(UnsafeCasts.<ReminderActivity>unsafeCast(this));
    }
  }

  @Override
  public final Object generatedComponent() {
    return getComponentManager().generatedComponent();
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    // Passes the superclass's factory as the delegate, so view models go through
    // DefaultViewModelFactories.
    return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
  }
}
