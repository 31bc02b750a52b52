/*
 * Base class for OriginalPurchaseActivity that runs dependency injection as soon as a context is
 * available. The constructor adds a context-available listener whose only work is calling inject.
 * inject takes the component from q0, which is backed by an ActivityComponentManager created on
 * first request, casts it to the generated injector and hands it the activity. The superclass
 * view-model factory is passed to mh0.a_2.a with this activity.
 */
package com.tortario.original.purchase;

import android.content.Context;

import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.ViewModelProvider;

import com.tortario.qanda.baseapp.ui.base.BaseMVVMActivity;
import com.tortario.qanda.baseapp.ui.base.BaseViewModelV2;

import dagger.hilt.android.internal.managers.ActivityComponentManager;

import oh0.b_2;

import purchaseinjector.OriginalPurchaseActivity_GeneratedInjector;

public abstract class Hilt_OriginalPurchaseActivity<Binding extends ViewDataBinding, VM extends BaseViewModelV2>
    extends BaseMVVMActivity<Binding, VM> implements b_2 {
  public volatile ActivityComponentManager componentManager;

  public final Object componentManagerLock = new Object();

  public boolean injected = false;

  public Hilt_OriginalPurchaseActivity() {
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
    // Lazy creation with double-checked locking on its own lock object; the volatile field makes
    // the created manager visible to threads that skip the lock.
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
    // Setting injected before the injector call means a second invocation returns immediately
    // rather than injecting twice.
    if (!injected) {
      injected = true;
      ((OriginalPurchaseActivity_GeneratedInjector) q0()).injectOriginalPurchaseActivity(((OriginalPurchaseActivity) oh0.d_2.a(this)));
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
