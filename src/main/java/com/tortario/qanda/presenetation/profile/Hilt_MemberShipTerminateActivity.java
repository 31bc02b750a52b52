/*
 * Hooks the membership termination screen into Hilt. Construction registers a context-available
 * listener whose only job is to call injectActivity. That method pulls the activity component from
 * an ActivityComponentManager, which is created lazily with double-checked locking. It then passes
 * this activity to the component's membership-termination injector. The default ViewModel factory
 * is also routed through the component, with the base activity's factory kept as the fallback for
 * view models it does not provide.
 */
package com.tortario.qanda.presenetation.profile;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.lifecycle.ViewModelProvider;

import profile.MemberShipTerminateActivityInjector;

import com.tortario.baseapp.baseV3.BaseActivityV3;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.UnsafeCasts;

public abstract class Hilt_MemberShipTerminateActivity extends BaseActivityV3 implements GeneratedComponentManager<Object> {
  /**
   * Null until the first call to getComponentManager, and assigned only inside the lock there.
   */
  public volatile dagger.hilt.android.internal.managers.ActivityComponentManager componentManager;

  public final Object componentManagerLock = new Object();

  /**
   * A plain boolean with no lock; once it is true, injectActivity returns immediately.
   */
  public boolean injected = false;

  public Hilt_MemberShipTerminateActivity() {
    registerInjectListener();
  }

  @Override
  public final Object generatedComponent() {
    return getComponentManager().generatedComponent();
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    // The base class factory is obtained first and passed along, so the wrapper can hand off any
    // view model the component cannot build.
    return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
  }

  /**
   * Injects this activity once its context becomes available.
   */
  public final void registerInjectListener() {
    addOnContextAvailableListener(new OnContextAvailableListener() {
      @Override
      public void onContextAvailable(Context context) {
        injectActivity();
      }
    });
  }

  /**
   * Lazily creates the component manager with double-checked locking.
   */
  public final dagger.hilt.android.internal.managers.ActivityComponentManager getComponentManager() {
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
   * Creates a new component manager.
   */
  public dagger.hilt.android.internal.managers.ActivityComponentManager createComponentManager() {
    // Not final, so a subclass can supply a different manager; getComponentManager calls it at
    // most once per instance under the lock.
    return new dagger.hilt.android.internal.managers.ActivityComponentManager(this);
  }

  public void injectActivity() {
    if (!injected) {
      injected = true;
      ((MemberShipTerminateActivityInjector) generatedComponent()).injectMemberShipTerminateActivity(UnsafeCasts.unsafeCast(this));
    }
  }
}
