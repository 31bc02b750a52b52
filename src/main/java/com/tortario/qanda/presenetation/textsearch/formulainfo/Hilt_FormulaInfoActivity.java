/*
 * Supplies the formula info activity with its dependencies from an activity-level component. A
 * callback registered in the constructor runs inject() as soon as a context is available. inject()
 * casts the component from componentManager() to the formula info injector and hands it the
 * activity. That manager is created lazily, once, and is shared by every later call.
 */
package com.tortario.qanda.presenetation.textsearch.formulainfo;

import android.content.Context;

import androidx.lifecycle.ViewModelProvider;

import com.tortario.baseapp.baseV3.BaseActivityV3;

import component.GeneratedComponentHolder;

import dagger.hilt.android.internal.managers.ActivityComponentManager;

import formulainfodi.FormulaInfoActivity_GeneratedInjector;

public abstract class Hilt_FormulaInfoActivity extends BaseActivityV3
    implements GeneratedComponentHolder {
  public volatile ActivityComponentManager componentManager;

  public final Object lock = new Object();

  public boolean injected = false;

  public Hilt_FormulaInfoActivity() {
    super();
    // Registering here, rather than injecting directly, delays injection until the activity has a
    // context.
    addContextListener();
  }

  @Override
  public final Object generatedComponent() {
    return componentManager().generatedComponent();
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return viewmodel.ViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
  }

  public final void addContextListener() {
    addOnContextAvailableListener(new listener.ContextAvailableListener() {
      @Override
      public void onContextAvailable(Context context) {
        inject();
      }
    });
  }

  public final ActivityComponentManager componentManager() {
    if (componentManager == null) {
      synchronized (lock) {
        // The repeated null test under the lock means only one thread ever calls
        // createComponentManager().
        if (componentManager == null) {
          componentManager = createComponentManager();
        }
      }
    }
    return componentManager;
  }

  /**
   * Creates the manager that holds this activity's component. Subclasses may override it.
   */
  public ActivityComponentManager createComponentManager() {
    return new ActivityComponentManager(this);
  }

  public void inject() {
    if (!injected) {
      // Setting the flag first makes inject() a no-op on every call after the first.
      injected = true;
      FormulaInfoActivity_GeneratedInjector injector = ((FormulaInfoActivity_GeneratedInjector) generatedComponent());
      FormulaInfoActivity uncheckedActivity = (FormulaInfoActivity) component.UncheckedCasts.cast(this);
      injector.injectFormulaInfoActivity(uncheckedActivity);
    }
  }
}
