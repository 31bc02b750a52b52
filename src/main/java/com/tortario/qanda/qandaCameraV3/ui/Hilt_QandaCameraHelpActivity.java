/*
 * Injects QandaCameraHelpActivity's dependencies once its context is available. The constructor
 * registers a listener, and the listener calls inject(). inject() then reads the
 * QandaCameraHelpActivityComponent from an ActivityComponentManager that is created on first use.
 * getDefaultViewModelProviderFactory also draws on that component, so ViewModels and injected
 * fields share one activity component.
 */
package com.tortario.qanda.qandaCameraV3.ui;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.lifecycle.ViewModelProvider;

import com.tortario.qanda.baseapp.ui.base.BaseActivity;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.UnsafeCasts;

import camerahelpinjector.QandaCameraHelpActivityComponent;

public abstract class Hilt_QandaCameraHelpActivity extends BaseActivity implements GeneratedComponentManager {

  public volatile ActivityComponentManager componentManager;

  public final Object componentManagerLock = new Object();

  public boolean injected = false;

  public Hilt_QandaCameraHelpActivity() {
    // Because the listener is registered during construction, ComponentActivity runs it at the
    // start of onCreate. Injected fields are therefore ready in subclass code that follows
    // super.onCreate.
    this.registerInjectListener();
  }

  public void inject() {
    if (!injected) {
      injected = true;
      ((QandaCameraHelpActivityComponent) generatedComponent()).inject(UnsafeCasts.<QandaCameraHelpActivity>unsafeCast(this));
    }
  }

  @Override
  public final Object generatedComponent() {
    return getComponentManager().generatedComponent();
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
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

  /**
   * Double-checked locking: the outer check skips the lock once a manager exists, and the inner
   * check stops two racing threads from each creating one.
   */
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
   * Runs only inside the locked block, with the activity itself passed as the manager's owner.
   */
  public ActivityComponentManager createComponentManager() {
    return new ActivityComponentManager(this);
  }
}
