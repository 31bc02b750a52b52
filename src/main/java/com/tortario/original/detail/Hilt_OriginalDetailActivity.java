/*
 * Base class for OriginalDetailActivity that performs its dependency injection once a context is
 * available. The constructor registers a context-available listener that calls inject. inject
 * casts the object returned by q0, which comes from a component manager created lazily on first
 * use, to the generated injector and passes it the activity. The superclass view-model factory is
 * passed to mh0.a_2.a together with this activity.
 */
package com.tortario.original.detail;

import android.content.Context;

import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.ViewModelProvider;

import com.tortario.qanda.baseapp.ui.base.BaseMVVMActivity;
import com.tortario.qanda.baseapp.ui.base.BaseViewModelV2;

import dagger.hilt.android.internal.managers.ActivityComponentManager;

import detailinjector.OriginalDetailActivity_GeneratedInjector;

import oh0.b_2;

public abstract class Hilt_OriginalDetailActivity<Binding extends ViewDataBinding, VM extends BaseViewModelV2>
    extends BaseMVVMActivity<Binding, VM> implements b_2 {
  public volatile ActivityComponentManager componentManager;

  public final Object componentManagerLock = new Object();

  public boolean injected = false;

  public Hilt_OriginalDetailActivity() {
    super();
    addInjectionListener();
  }

  private void addInjectionListener() {
    addOnContextAvailableListener(new e.b_2() {
      @Override
      public void a(Context context) {
        inject();
      }
    });
  }

  public final ActivityComponentManager getComponentManager() {
    // Double-checked locking on a dedicated lock object; together with the volatile field it
    // ensures createComponentManager runs at most once even when called from several threads.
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
    // The flag is set before the injector runs, so any later call returns at once and injection
    // happens at most once per instance.
    if (!injected) {
      injected = true;
      ((OriginalDetailActivity_GeneratedInjector) q0()).injectOriginalDetailActivity(((OriginalDetailActivity) oh0.d_2.a(this)));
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
