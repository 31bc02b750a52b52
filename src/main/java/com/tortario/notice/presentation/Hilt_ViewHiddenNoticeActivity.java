/*
 * Injects dependencies into the concrete ViewHiddenNoticeActivity exactly once, using a
 * per-activity component that is built lazily. The constructor registers a context listener, and
 * that listener's callback calls inject. inject reaches the component through generatedComponent
 * and getComponentManager. The first of those calls creates the ActivityComponentManager under a
 * lock, and later calls reuse it. The default view-model factory is wrapped by Hilt's activity
 * factory.
 */
package com.tortario.notice.presentation;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.lifecycle.ViewModelProvider;

import com.tortario.qanda.baseapp.ui.base.BaseActivity;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.UnsafeCasts;

import notice.ViewHiddenNoticeActivity_GeneratedInjector;

public abstract class Hilt_ViewHiddenNoticeActivity extends BaseActivity implements GeneratedComponentManager<Object> {
  /**
   * volatile lets the double-checked read in getComponentManager see a manager that another thread
   * has fully built.
   */
  public volatile ActivityComponentManager componentManager;

  public final Object componentManagerLock = new Object();

  /**
   * Guard for inject so that only the first call injects.
   */
  public boolean injected = false;

  public Hilt_ViewHiddenNoticeActivity() {
    // Registered in the constructor, so injection is hooked up before any context exists.
    registerContextListener();
  }


  public final void registerContextListener() {
    this.addOnContextAvailableListener(new OnContextAvailableListener() {
      @Override
      public void onContextAvailable(Context context) {
        // Fires once the activity gets a context, so injected fields are set ahead of code that
        // reads them during onCreate.
        Hilt_ViewHiddenNoticeActivity.this.inject();
      }
    });
  }

  public void inject() {
    if (!injected) {
      // The flag is set before injecting, so any later call to inject does nothing.
      injected = true;
      ((ViewHiddenNoticeActivity_GeneratedInjector) generatedComponent()).injectViewHiddenNoticeActivity(UnsafeCasts.<ViewHiddenNoticeActivity>unsafeCast(this));
    }
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return DefaultViewModelFactories.getActivityFactory(this,
            super.getDefaultViewModelProviderFactory());
  }

  @Override
  public final Object generatedComponent() {
    return getComponentManager().generatedComponent();
  }

  public final ActivityComponentManager getComponentManager() {
    // The unlocked check skips locking once the manager exists. The check inside the lock stops
    // two threads from each creating one.
    if (componentManager == null) {
      synchronized (componentManagerLock) {
        if (componentManager == null) {
          componentManager = createComponentManager();
        }
      }
    }
    return componentManager;
  }

  public ActivityComponentManager createComponentManager() {
    return new ActivityComponentManager(this);
  }
}
