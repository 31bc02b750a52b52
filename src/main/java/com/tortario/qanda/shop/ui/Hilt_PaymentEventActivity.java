/*
 * Handles dependency injection for PaymentEventActivity. The constructor registers a
 * context-available listener whose only job is to call inject(). inject() retrieves the
 * PaymentEventActivityComponent from an ActivityComponentManager that is constructed on first use.
 * getDefaultViewModelProviderFactory also builds on that component, wrapping BaseActivity's own
 * factory.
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

import shopinjector.PaymentEventActivityComponent;

public abstract class Hilt_PaymentEventActivity extends BaseActivity implements GeneratedComponentManager {

  public volatile ActivityComponentManager componentManager;

  public final Object componentManagerLock = new Object();

  public boolean injected = false;

  public Hilt_PaymentEventActivity() {
    // The listener fires when ComponentActivity's onCreate makes the context available, which is
    // before the subclass body after super.onCreate runs.
    this.registerInjectListener();
  }

  public void inject() {
    if (!injected) {
      injected = true;
      ((PaymentEventActivityComponent) generatedComponent()).inject(UnsafeCasts.<PaymentEventActivity>unsafeCast(this));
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
    // Checked twice, outside and inside the lock, so only the first caller pays for
    // synchronization and just one manager is stored.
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
