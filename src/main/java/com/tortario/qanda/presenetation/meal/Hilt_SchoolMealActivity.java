/*
 * Connects the school meal screen to Hilt injection. The constructor registers a listener, and
 * once the activity has a context that listener calls injectActivity. injectActivity gets the
 * activity component from a lazily built ActivityComponentManager and casts it to this screen's
 * injector. The same component also supplies the default ViewModel factory, so injected fields and
 * view models come from one activity scope.
 */
package com.tortario.qanda.presenetation.meal;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.lifecycle.ViewModelProvider;

import com.tortario.baseapp.baseV3.BaseActivityV3;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.UnsafeCasts;

import meal.SchoolMealActivityInjector;

public abstract class Hilt_SchoolMealActivity extends BaseActivityV3 implements GeneratedComponentManager<Object> {
  /**
   * Volatile so that a thread reading a non-null value outside the lock also sees a fully
   * constructed manager.
   */
  public volatile dagger.hilt.android.internal.managers.ActivityComponentManager componentManager;

  public final Object componentManagerLock = new Object();

  /**
   * Set to true before the injector call, so a repeated context-available callback does not inject
   * a second time.
   */
  public boolean injected = false;

  public Hilt_SchoolMealActivity() {
    registerInjectListener();
  }

  @Override
  public final Object generatedComponent() {
    return getComponentManager().generatedComponent();
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    // Wraps the superclass factory: view models the component knows are built from it, and other
    // view models fall back to the wrapped factory.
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
    return new dagger.hilt.android.internal.managers.ActivityComponentManager(this);
  }

  public void injectActivity() {
    if (!injected) {
      // The component object must implement this screen's injector interface, or the cast fails
      // with a ClassCastException; unsafeCast passes this abstract base where the concrete
      // activity type is expected.
      injected = true;
      ((SchoolMealActivityInjector) generatedComponent()).injectSchoolMealActivity(UnsafeCasts.unsafeCast(this));
    }
  }
}
