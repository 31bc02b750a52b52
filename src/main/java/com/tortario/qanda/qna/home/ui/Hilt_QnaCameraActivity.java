/*
 * Wires QnaCameraActivity into dependency injection. A context-available listener set up in the
 * constructor calls inject() exactly when the activity first receives its context. inject() pulls
 * the QnaCameraActivityComponent from an ActivityComponentManager that is built lazily and then
 * kept. The ViewModel provider factory is derived from the same component.
 */
package com.tortario.qanda.qna.home.ui;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.lifecycle.ViewModelProvider;

import com.tortario.qanda.baseapp.ui.base.BaseActivity;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.UnsafeCasts;

import qnacamerainjector.QnaCameraActivityComponent;

public abstract class Hilt_QnaCameraActivity extends BaseActivity implements GeneratedComponentManager {

  public volatile ActivityComponentManager componentManager;

  /**
   * A dedicated lock that only getComponentManager uses, so building the manager never holds the
   * activity's own monitor.
   */
  public final Object componentManagerLock = new Object();

  public boolean injected = false;

  public Hilt_QnaCameraActivity() {
    this.registerInjectListener();
  }

  public void inject() {
    if (!injected) {
      injected = true;
      ((QnaCameraActivityComponent) generatedComponent()).inject(UnsafeCasts.<QnaCameraActivity>unsafeCast(this));
    }
  }

  @Override
  public final Object generatedComponent() {
    return getComponentManager().generatedComponent();
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    // The default factory from BaseActivity becomes the delegate inside the activity factory
    // returned here.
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
