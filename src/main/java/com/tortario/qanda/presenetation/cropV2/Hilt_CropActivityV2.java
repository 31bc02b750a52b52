/*
 * Provides Hilt injection for the crop activity while passing through the generic binding and view
 * model types of its MVVM base. The constructor adds a context listener that calls inject. inject
 * obtains the component from a component manager created lazily under componentLock and hands it
 * this instance cast to CropActivityV2. The view model factory comes from the superclass before it
 * is passed on, as the existing comment notes.
 */
package com.tortario.qanda.presenetation.cropV2;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.ViewModelProvider;

import com.tortario.baseapp.baseV3.BaseMVVMActivity;
import com.tortario.baseapp.baseV3.BaseViewModelV2;

import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.UnsafeCasts;

import e20.p_2;

public abstract class Hilt_CropActivityV2<Binding extends ViewDataBinding, VM extends BaseViewModelV2> extends BaseMVVMActivity<Binding, VM> implements GeneratedComponentManager {
  /**
   * Written at most once, inside the lock; volatile lets the unlocked fast-path read in
   * getComponentManager see a fully built manager.
   */
  public volatile ActivityComponentManager componentManager;

  public final Object componentLock = new Object();

  public boolean injected = false;

  /**
   * Calling super first lets the base activity finish constructing before the listener is
   * registered; that listener fires when the context is attached, which makes injected fields
   * usable after super.onCreate.
   */
  public Hilt_CropActivityV2() {
    super();
    registerOnContextAvailableListener();
  }

  @Override
  public final Object generatedComponent() {
    return getComponentManager().generatedComponent();
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    // Wraps the default factory with Hilt's view model factory
    return cb0.a_2.a(this, super.getDefaultViewModelProviderFactory());
  }

  public final void registerOnContextAvailableListener() {
    addOnContextAvailableListener(new OnContextAvailableListener() {
      @Override
      public void onContextAvailable(Context context) {
        inject();
      }
    });
  }

  public final ActivityComponentManager getComponentManager() {
    if (componentManager == null) {
      synchronized (componentLock) {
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

  public void inject() {
    if (!injected) {
      injected = true;
      ((p_2) generatedComponent()).L1(UnsafeCasts.<CropActivityV2>unsafeCast(this));
    }
  }
}
