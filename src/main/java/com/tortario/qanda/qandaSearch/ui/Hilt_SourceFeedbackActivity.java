/*
 * Supplies the dependency-injection plumbing for SourceFeedbackActivity. When the activity's
 * context becomes available, a listener calls inject(). inject() asks a lazily created
 * ActivityComponentManager for the SourceFeedbackActivityComponent and injects this instance
 * through it. The same component also stands behind the ViewModel factory that the activity
 * returns.
 */
package com.tortario.qanda.qandaSearch.ui;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.lifecycle.ViewModelProvider;

import com.tortario.qanda.baseapp.ui.base.BaseActivity;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.UnsafeCasts;

import sourcefeedbackinjector.SourceFeedbackActivityComponent;

public abstract class Hilt_SourceFeedbackActivity extends BaseActivity implements GeneratedComponentManager {

  public volatile ActivityComponentManager componentManager;

  public final Object componentManagerLock = new Object();

  /**
   * Lets a second call to inject() return without injecting the same instance again.
   */
  public boolean injected = false;

  public Hilt_SourceFeedbackActivity() {
    this.registerInjectListener();
  }

  public void inject() {
    if (!injected) {
      // Because the flag is set before the component call, a call that throws is not repeated by
      // later inject() calls.
      injected = true;
      ((SourceFeedbackActivityComponent) generatedComponent()).inject(UnsafeCasts.<SourceFeedbackActivity>unsafeCast(this));
    }
  }

  @Override
  public final Object generatedComponent() {
    // Every call goes through getComponentManager, so the first call builds the manager and later
    // calls reuse it.
    return getComponentManager().generatedComponent();
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    // Wraps the superclass's factory, so ViewModels this activity requests are created through
    // DefaultViewModelFactories.
    return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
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
