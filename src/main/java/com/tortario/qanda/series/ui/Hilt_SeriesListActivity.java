/*
 * Injects SeriesListActivity's dependencies when the activity gains its context. The constructor
 * installs a listener that forwards to inject(). inject() obtains the SeriesListActivityComponent
 * through an ActivityComponentManager that is created on the first request. That component also
 * feeds the ViewModel factory returned by getDefaultViewModelProviderFactory.
 */
package com.tortario.qanda.series.ui;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.lifecycle.ViewModelProvider;

import com.tortario.qanda.baseapp.ui.base.BaseActivity;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.UnsafeCasts;

import serieslistinjector.SeriesListActivityComponent;

public abstract class Hilt_SeriesListActivity extends BaseActivity implements GeneratedComponentManager {

  public volatile ActivityComponentManager componentManager;

  public final Object componentManagerLock = new Object();

  /**
   * Stays false until inject() first runs, and is never reset, so an instance is injected through
   * this path only once.
   */
  public boolean injected = false;

  public Hilt_SeriesListActivity() {
    this.registerInjectListener();
  }

  public void inject() {
    if (!injected) {
      injected = true;
      ((SeriesListActivityComponent) generatedComponent()).inject(UnsafeCasts.<SeriesListActivity>unsafeCast(this));
    }
  }

  @Override
  public final Object generatedComponent() {
    // Delegates to the manager, creating it first if no call has done so yet.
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
    // The first check avoids taking the lock after creation, and the second check inside the lock
    // prevents a second manager.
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
