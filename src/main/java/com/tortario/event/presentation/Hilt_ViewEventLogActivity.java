/*
 * Base activity that injects its ViewEventLogActivity subclass once, the first time a context is
 * available. A listener added in the constructor checks and sets injected, gets the component from
 * generatedComponent() as ViewEventLogActivity_GeneratedInjector, and passes the activity to
 * injectViewEventLogActivity. The ActivityComponentManager is created on first use under
 * componentManagerLock and reused afterwards. The default view model factory is the inherited one
 * wrapped by HiltViewModelFactory.getActivityFactory.
 */
package com.tortario.event.presentation;

import android.content.Context;

import androidx.lifecycle.ViewModelProvider;

import com.tortario.qanda.baseapp.ui.base.BaseActivity;

import component.GeneratedComponentOwner;

import componentmanager.ActivityComponentManager;

import contextaware.OnContextAvailableListener;

import viewmodel.HiltViewModelFactory;

public abstract class Hilt_ViewEventLogActivity extends BaseActivity implements GeneratedComponentOwner {
  public volatile ActivityComponentManager componentManager;

  public final Object componentManagerLock = new Object();

  public boolean injected = false;

  public Hilt_ViewEventLogActivity() {
    addOnContextAvailableListener(new OnContextAvailableListener() {
      @Override
      public void onContextAvailable(Context context) {
        if (!injected) {
          injected = true;
          ViewEventLogActivity_GeneratedInjector injector =
            (ViewEventLogActivity_GeneratedInjector) generatedComponent();
          // The downcast fails with ClassCastException if the runtime subclass is not a
          // ViewEventLogActivity.
          ViewEventLogActivity activity = (ViewEventLogActivity) Hilt_ViewEventLogActivity.this;
          injector.injectViewEventLogActivity(activity);
        }
      }
    });
  }

  @Override
  public final Object generatedComponent() {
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
    return HiltViewModelFactory.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
  }
}
