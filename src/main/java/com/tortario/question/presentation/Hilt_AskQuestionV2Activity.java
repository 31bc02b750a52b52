/*
 * Injects dependencies into AskQuestionV2Activity once its context is available. The constructor
 * registers a listener whose callback calls inject(); inject reads the component from an
 * ActivityComponentManager that is created lazily under componentManagerLock, casts it to
 * AskQuestionV2ActivityInjector and injects this instance. The injected flag confines that to one
 * run, and the default ViewModel factory comes wrapped by ViewModelFactories.
 */
package com.tortario.question.presentation;

import android.content.Context;

import androidx.lifecycle.ViewModelProvider;

import contextaware.ContextAvailableListener;

import dagger.hilt.android.internal.managers.ActivityComponentManager;

import app.di.ComponentHolder;
import di.UnsafeCasts;

import com.tortario.qanda.baseapp.ui.base.BaseActivity;

import questiondi.AskQuestionV2ActivityInjector;

import viewmodel.ViewModelFactories;

public abstract class Hilt_AskQuestionV2Activity extends BaseActivity implements ComponentHolder {
  /**
   * Volatile so the first null check outside the lock sees a manager set by another thread.
   */
  public volatile ActivityComponentManager componentManager;

  public final Object componentManagerLock = new Object();

  public boolean injected = false;

  public Hilt_AskQuestionV2Activity() {
    super();
    registerContextListener();
  }

  public final void registerContextListener() {
    addOnContextAvailableListener(new ContextAvailableListener() {
      @Override
      public void onContextAvailable(Context context) {
        inject();
      }
    });
  }

  @Override
  public final Object generatedComponent() {
    return getComponentManager().generatedComponent();
  }

  public final ActivityComponentManager getComponentManager() {
    if (componentManager == null) {
      synchronized (componentManagerLock) {
        if (componentManager == null) {
          // Only the first thread through the lock while the field is null creates the manager.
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
      // Set ahead of the injector call, so repeated context callbacks do nothing.
      injected = true;
      ((AskQuestionV2ActivityInjector) generatedComponent()).injectAskQuestionV2Activity(UnsafeCasts.<AskQuestionV2Activity>unsafeCast(this));
    }
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory(
      ) {
    return ViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
  }
}
