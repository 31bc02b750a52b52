/*
 * Abstract base activity that runs injection at most once, through a listener registered with
 * addOnContextAvailableListener in the constructor, by casting the result of Q() to
 * CategoryActivity_GeneratedInjector. Q() builds its a_2 manager on first use. The default
 * view-model factory is whatever vk.a_2.a returns when given the superclass factory.
 */
package com.tortario.qanda.community.ui.activity;

import android.content.Context;

import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.o0_2;

import com.tortario.qanda.baseapp.ui.base.BaseMVVMActivity;
import com.tortario.qanda.baseapp.ui.base.BaseViewModelV2;

import dagger.hilt.android.internal.managers.a_2;

public abstract class Hilt_CategoryActivity<Binding extends ViewDataBinding, VM extends BaseViewModelV2> extends BaseMVVMActivity<Binding, VM> implements xk.b_2 {
  /**
   * It is volatile so that a thread skipping the lock still sees a fully constructed manager.
   */
  public volatile a_2 componentManager;

  public final Object componentManagerLock = new Object();

  public boolean injected = false;

  public Hilt_CategoryActivity() {
    // Injects once the context becomes available
    addOnContextAvailableListener(new c.b_2() {
      @Override
      public final void a(Context context) {
        // The flag is set before the injector call, so a repeated dispatch skips injection.
        if (!injected) {
          injected = true;
          ((CategoryActivity_GeneratedInjector) Q()).injectCategoryActivity();
        }
      }
    });
  }

  // Lazily creates the component manager with double-checked locking
  @Override
  public final Object Q() {
    if (componentManager == null) {
      synchronized (componentManagerLock) {
        if (componentManager == null) {
          componentManager = new a_2(this);
        }
      }
    }
    return componentManager.Q();
  }

  @Override
  public final o0_2.b_2 getDefaultViewModelProviderFactory() {
    return vk.a_2.a(this, super.getDefaultViewModelProviderFactory());
  }
}
