/*
 * Base class for the ad-free ads bottom sheet fragment that creates its dependency component
 * lazily and injects the fragment once when it attaches. generatedComponent() builds a single
 * FragmentComponentManager using double-checked locking. Each onAttach overload creates the
 * context wrapper before injecting, and the injected flag keeps the two overloads from injecting
 * twice. Context and layout inflater requests are answered with FragmentContextWrapper instances
 * built around the host context or inflater.
 */
package com.tortario.premium.ad;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import com.tortario.qanda.baseapp.ui.base.BaseBottomSheetDialogFragment;

import component.GeneratedComponentOwner;
import contexts.ContextCheck;
import factories.HiltViewModelFactory;
import managers.ContextWrappers.FragmentContextWrapper;
import managers.FragmentComponentManager;

public abstract class Hilt_QandaAdFreeAdsBottomSheetFragment extends BaseBottomSheetDialogFragment implements GeneratedComponentOwner {
  /**
   * Volatile, so a manager assigned inside the lock is fully visible to threads that skip the
   * lock.
   */
  public volatile FragmentComponentManager componentManager;

  public final Object componentLock = new Object();

  /**
   * Flipped to true before the inject call, so a later attach never repeats injection, even if the
   * first inject call failed.
   */
  public boolean injected = false;

  public Hilt_QandaAdFreeAdsBottomSheetFragment() {
    super(2131558653);
  }

  /**
   * Returns the generated component implementation of {@link QandaAdFreeAdsBottomSheetFragment}.
   */
  @Override
  public final Object generatedComponent() {
    if (componentManager == null) {
      synchronized (componentLock) {
        if (componentManager == null) {
          componentManager = new FragmentComponentManager(this);
        }
      }
    }
    return componentManager.generatedComponent();
  }

  public FragmentContextWrapper contextWrapper;

  public boolean isHiltContext;

  @Override
  public final Context getContext() {
    // Null is returned only when there is no host context and the earlier context check did not
    // mark it as a Hilt context.
    if (super.getContext() == null && !isHiltContext) {
      return null;
    }
    ensureContextWrapper();
    return contextWrapper;
  }

  @Override
  public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
      return HiltViewModelFactory.createForFragment(this,
          super.getDefaultViewModelProviderFactory());
  }

  @Override
  public final void onAttach(Activity activity) {
    super.onAttach(activity);
    FragmentContextWrapper contextWrapper = this.contextWrapper;
    // Passes true when no wrapper exists yet or the wrapper's activity is the one being attached;
    // the message describes the mismatch case.
    com.google.gson.internal.b_2.J(
        contextWrapper == null || FragmentComponentManager.findActivity(contextWrapper) == activity,
        "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
    ensureContextWrapper();
    if (!injected) {
      injected = true;
      ((QandaAdFreeAdsBottomSheetFragment_GeneratedInjector) generatedComponent()).inject((QandaAdFreeAdsBottomSheetFragment) this);
    }
  }

  @Override
  public final void onAttach(Context context) {
    super.onAttach(context);
    ensureContextWrapper();
    if (!injected) {
      injected = true;
      ((QandaAdFreeAdsBottomSheetFragment_GeneratedInjector) generatedComponent()).inject((QandaAdFreeAdsBottomSheetFragment) this);
    }
  }

  /**
   * Public here, so code outside the class can force the wrapper to exist; the first call fixes
   * both the wrapper and isHiltContext.
   */
  public final void ensureContextWrapper() {
    if (contextWrapper == null) {
      contextWrapper = new FragmentContextWrapper(super.getContext(), this);
      isHiltContext = ContextCheck.check(super.getContext());
    }
  }

  @Override
  public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
    // Each call wraps the inflater in a new FragmentContextWrapper and clones it, leaving the
    // superclass inflater unchanged.
    return inflater.cloneInContext(new FragmentContextWrapper(inflater, this));
  }
}
