/*
 * Injects ExpressionChatActivity's dependencies as soon as the activity has a context. The
 * constructor registers a listener that calls inject(). inject() takes the
 * ExpressionChatActivityComponent from an ActivityComponentManager that is built on first use and
 * hands it this instance once. The ViewModel factory returned to the activity comes from the same
 * activity component.
 */
package com.tortario.qanda.qalculator.ui;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.lifecycle.ViewModelProvider;

import com.tortario.qanda.baseapp.ui.base.BaseActivity;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.UnsafeCasts;

import qalculatorinjector.ExpressionChatActivityComponent;

public abstract class Hilt_ExpressionChatActivity extends BaseActivity implements GeneratedComponentManager {

  /**
   * Volatile so that the unlocked null check in getComponentManager sees a manager that another
   * thread has already stored.
   */
  public volatile ActivityComponentManager componentManager;

  public final Object componentManagerLock = new Object();

  public boolean injected = false;

  public Hilt_ExpressionChatActivity() {
    this.registerInjectListener();
  }

  public void inject() {
    if (!injected) {
      // The flag is set before injecting, so a later call from the listener or elsewhere returns
      // at once. The cast assumes this object is an ExpressionChatActivity.
      injected = true;
      ((ExpressionChatActivityComponent) generatedComponent()).inject(UnsafeCasts.<ExpressionChatActivity>unsafeCast(this));
    }
  }

  @Override
  public final Object generatedComponent() {
    return getComponentManager().generatedComponent();
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    // The superclass's factory is passed as the delegate to the factory that
    // DefaultViewModelFactories builds for this activity.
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

  /**
   * getComponentManager calls this at most once per instance, and a subclass may override it to
   * supply another manager.
   */
  public ActivityComponentManager createComponentManager() {
    return new ActivityComponentManager(this);
  }
}
