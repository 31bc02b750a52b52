/*
 * Bottom-sheet dialog base that gives QandaPremiumPurchasePlanDialogFragment a wrapped context and
 * injects its members at most once. Both onAttach overloads call ensureContextWrapper, which
 * builds a FragmentContextWrapper around the parent context, and then use the injected flag so
 * that only one injectMembers call runs on the component returned by Q. Q creates its
 * FragmentComponentManager lazily under a lock. getContext and onGetLayoutInflater hand out
 * wrapped contexts instead of the raw one, and the default ViewModel factory is routed through
 * vk.a_2.b.
 */
package com.tortario.premium;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import com.tortario.qanda.baseapp.ui.base.BaseBottomSheetDialogFragment;

import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.internal.managers.ViewComponentManager;

import gd.e;

public abstract class Hilt_QandaPremiumPurchasePlanDialogFragment extends BaseBottomSheetDialogFragment
    implements xk.b_2 {
  /**
   * Built once by ensureContextWrapper and reused after that; it stays null until the fragment
   * first attaches or getContext finds a parent context.
   */
  public ViewComponentManager.FragmentContextWrapper contextWrapper;

  /**
   * Holds the tk.a_2.a result for the parent context, taken when the wrapper is built; getContext
   * reads it when super.getContext() is null.
   */
  public boolean parentContextReady;

  /**
   * Volatile so that the unlocked null check in Q sees a manager fully built by another thread.
   */
  public volatile FragmentComponentManager componentManager;

  public final Object componentManagerLock = new Object();

  /**
   * Shared by both onAttach overloads so that only the first of them injects.
   */
  public boolean injected = false;

  public Hilt_QandaPremiumPurchasePlanDialogFragment() {
    // layout resource id
    super(2131558609);
  }

  public final void ensureContextWrapper() {
    if (contextWrapper == null) {
      // Uses super.getContext() rather than getContext(), because that method is overridden below
      // and would call back into this one.
      contextWrapper = new ViewComponentManager.FragmentContextWrapper(super.getContext(), this);
      parentContextReady = tk.a_2.a(super.getContext());
    }
  }

  @Override
  public final Object Q() {
    if (componentManager == null) {
      synchronized (componentManagerLock) {
        if (componentManager == null) {
          componentManager = new FragmentComponentManager(this);
        }
      }
    }
    return componentManager.generatedComponent();
  }

  @Override
  public final Context getContext() {
    if (super.getContext() == null && !parentContextReady) {
      return null;
    }
    ensureContextWrapper();
    return contextWrapper;
  }

  @Override
  public final void onAttach(Context context) {
    super.onAttach(context);
    ensureContextWrapper();
    if (!injected) {
      // The flag is set before injectMembers runs, so an injection that throws is not retried on a
      // later attach.
      injected = true;
      ((QandaPremiumPurchasePlanDialogFragment_GeneratedInjector) Q())
          .injectMembers((QandaPremiumPurchasePlanDialogFragment) this);
    }
  }

  @Override
  public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
    // Each call wraps the inflater in a new FragmentContextWrapper rather than reusing the field,
    // so inflated views see a wrapped context.
    return inflater.cloneInContext(new ViewComponentManager.FragmentContextWrapper(inflater, this));
  }

  @Override
  public final void onAttach(Activity activity) {
    super.onAttach(activity);
    ViewComponentManager.FragmentContextWrapper contextWrapper = this.contextWrapper;
    // The condition holds when no wrapper exists yet or when the existing wrapper resolves to this
    // same activity.
    e.r(
        contextWrapper == null || FragmentComponentManager.findActivity(contextWrapper) == activity,
        "onAttach called multiple times with different Context! Hilt Fragments should not be"
            + " retained.");
    ensureContextWrapper();
    if (!injected) {
      injected = true;
      ((QandaPremiumPurchasePlanDialogFragment_GeneratedInjector) Q())
          .injectMembers((QandaPremiumPurchasePlanDialogFragment) this);
    }
  }

  @Override
  public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return vk.a_2.b(this, super.getDefaultViewModelProviderFactory());
  }
}
