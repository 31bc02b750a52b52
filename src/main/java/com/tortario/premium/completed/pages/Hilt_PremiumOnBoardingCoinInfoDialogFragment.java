/*
 * Base class for PremiumOnBoardingCoinInfoDialogFragment that adds Hilt injection to a Material
 * bottom sheet dialog fragment. Attaching builds a single FragmentContextWrapper and lazily
 * creates a FragmentComponentManager. The fragment is then injected once through
 * PremiumOnBoardingCoinInfoDialogFragment_GeneratedInjector, with the injected flag guarding
 * repeats. getContext and onGetLayoutInflater return contexts wrapped around this fragment, so the
 * dialog's views are inflated against it.
 */
package com.tortario.premium.completed.pages;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import check.StateCheck;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import component.ComponentHolder;

import dagger.hilt.android.internal.managers.ViewComponentManager;
import dagger.hilt.android.internal.managers.FragmentComponentManager;

public abstract class Hilt_PremiumOnBoardingCoinInfoDialogFragment extends BottomSheetDialogFragment implements ComponentHolder {
  /**
   * Set the first time initContextWrapper runs and never replaced afterwards.
   */
  public ViewComponentManager.FragmentContextWrapper contextWrapper;

  /**
   * Computed together with the wrapper; decides whether getContext may still return the wrapper
   * once the host context is gone.
   */
  public boolean needsContextFallback;

  /**
   * Volatile, so the lazily built manager is published fully to every thread reading it.
   */
  public volatile FragmentComponentManager componentManager;

  public final Object componentLock = new Object();

  /**
   * Guards against a second injection when both onAttach overloads fire.
   */
  public boolean injected = false;

  @Override
  public final Object generatedComponent() {
    // The outer check avoids locking on the common path; the inner check under componentLock keeps
    // creation to one manager.
    if (componentManager == null) {
      synchronized (componentLock) {
        if (componentManager == null) {
          componentManager = new FragmentComponentManager(this);
        }
      }
    }
    return componentManager.generatedComponent();
  }

  @Override
  public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater layoutInflater = super.onGetLayoutInflater(savedInstanceState);
    // Wraps the inflater in a fresh fragment-bound wrapper on every call, so the bottom sheet's
    // views get a context tied to this fragment.
    return layoutInflater.cloneInContext(new ViewComponentManager.FragmentContextWrapper(layoutInflater, this));
  }

  public final void initContextWrapper() {
    // Body runs once; the wrapper and the fallback flag stay as first computed.
    if (contextWrapper == null) {
      Context ctx = super.getContext();
      contextWrapper = new ViewComponentManager.FragmentContextWrapper(ctx, this);
      needsContextFallback = fragmentcontext.ContextFallback.isRequired(super.getContext());
    }
  }

  @Override
  public final Context getContext() {
    // Returns null only when there is no host context and no fallback. Once the wrapper exists and
    // the flag is true, the wrapper is returned even after detach.
    if (super.getContext() == null && !needsContextFallback) {
      return null;
    }
    initContextWrapper();
    return contextWrapper;
  }

  @Override
  public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    // Lets FactoryResolver.forFragment choose the factory, given this fragment and the default one
    // from the superclass.
    return viewmodels.FactoryResolver.forFragment(this, super.getDefaultViewModelProviderFactory());
  }

  @Override
  public final void onAttach(Context context) {
    super.onAttach(context);
    // Runs after the fragment has its host, so super.getContext() gives a real context to wrap.
    initContextWrapper();
    if (!injected) {
      // The flag is set before the component lookup and the casts, which throw ClassCastException
      // if the types do not match.
      injected = true;
      ((PremiumOnBoardingCoinInfoDialogFragment_GeneratedInjector) generatedComponent()).injectPremiumOnBoardingCoinInfoDialogFragment((PremiumOnBoardingCoinInfoDialogFragment) this);
    }
  }

  @Override
  public final void onAttach(Activity activity) {
    super.onAttach(activity);
    ViewComponentManager.FragmentContextWrapper contextWrapper = this.contextWrapper;
    // A repeat attach must come from the activity the existing wrapper already wraps; the wrapper
    // is never rebuilt for a new host.
    StateCheck.checkState(contextWrapper == null || FragmentComponentManager.findActivity(contextWrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments "
        + "should not be retained.");
    // Does nothing if onAttach(Context) has already built the wrapper.
    initContextWrapper();
    if (!injected) {
      injected = true;
      ((PremiumOnBoardingCoinInfoDialogFragment_GeneratedInjector) generatedComponent()).injectPremiumOnBoardingCoinInfoDialogFragment((PremiumOnBoardingCoinInfoDialogFragment) this);
    }
  }
}
