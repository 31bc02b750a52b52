/*
 * Brings DrivePaymentActivity into dependency injection. A listener added in the constructor
 * triggers inject() when a context is available. inject() uses the DrivePaymentActivityComponent
 * held by an ActivityComponentManager that is created lazily. The same component is behind the
 * ViewModel factory this activity reports, so field injection and ViewModel creation use one
 * activity component.
 */
package com.tortario.qanda.shop.ui;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.lifecycle.ViewModelProvider;

import com.tortario.qanda.baseapp.ui.base.BaseActivity;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.UnsafeCasts;

import shopinjector.DrivePaymentActivityComponent;

public abstract class Hilt_DrivePaymentActivity extends BaseActivity implements GeneratedComponentManager {

  /**
   * Volatile for the double-checked locking in getComponentManager, so the unsynchronized read
   * sees a fully published manager.
   */
  public volatile ActivityComponentManager componentManager;

  public final Object componentManagerLock = new Object();

  public boolean injected = false;

  public Hilt_DrivePaymentActivity() {
    this.registerInjectListener();
  }

  public void inject() {
    if (!injected) {
      // The flag flips before injection, so the listener and any direct caller inject this
      // instance just once.
      injected = true;
      ((DrivePaymentActivityComponent) generatedComponent()).inject(UnsafeCasts.<DrivePaymentActivity>unsafeCast(this));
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
    // Called at most once per instance, inside the locked block of getComponentManager.
    return new ActivityComponentManager(this);
  }
}
