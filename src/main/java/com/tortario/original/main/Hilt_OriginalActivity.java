/*
 * Base class for OriginalActivity that injects its dependencies when a context becomes available.
 * A listener registered in the constructor calls inject. inject obtains the component through q0
 * from a lazily created ActivityComponentManager, casts it to the generated injector and passes it
 * the activity. The superclass view-model factory is given to mh0.a_2.a along with this activity.
 */
package com.tortario.original.main;

import android.content.Context;

import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.ViewModelProvider;

import com.tortario.qanda.baseapp.ui.base.BaseMVVMActivity;
import com.tortario.qanda.baseapp.ui.base.BaseViewModelV2;

import dagger.hilt.android.internal.managers.ActivityComponentManager;

import maininjector.OriginalActivity_GeneratedInjector;

import oh0.b_2;

public abstract class Hilt_OriginalActivity<Binding extends ViewDataBinding, VM extends BaseViewModelV2>
    extends BaseMVVMActivity<Binding, VM> implements b_2 {
  public volatile ActivityComponentManager componentManager;

  public final Object componentManagerLock = new Object();

  public boolean injected = false;

  public Hilt_OriginalActivity() {
    super();
    addInjectionListener();
  }

  public final void addInjectionListener() {
    addOnContextAvailableListener(new e.b_2() {
      @Override
      public void a(Context context) {
        inject();
      }
    });
  }

  public final ActivityComponentManager getComponentManager() {
    // The unlocked check avoids locking once the manager exists; the second check under
    // componentManagerLock keeps two threads from both creating one.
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
   * Creates the component manager. Subclasses may override this to change how it is created.
   */
  public ActivityComponentManager createComponentManager() {
    return new ActivityComponentManager(this);
  }

  public void inject() {
    // Because injected is set first, repeated calls do nothing, so the injector sees this activity
    // only once.
    if (!injected) {
      injected = true;
      ((OriginalActivity_GeneratedInjector) q0()).injectOriginalActivity(((OriginalActivity) oh0.d_2.a(this)));
    }
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return mh0.a_2.a(this, super.getDefaultViewModelProviderFactory());
  }

  @Override
  public final Object q0() {
    return getComponentManager().q0();
  }
}
