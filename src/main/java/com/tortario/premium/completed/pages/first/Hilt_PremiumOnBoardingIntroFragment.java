/*
 * Base class for PremiumOnBoardingIntroFragment that adds Hilt setup to a plain AndroidX Fragment.
 * The first attach builds a FragmentContextWrapper and lazily creates a FragmentComponentManager.
 * The component, cast to PremiumOnBoardingIntroFragment_GeneratedInjector, then has its
 * no-argument inject method called once. The injected flag guards this across both onAttach
 * overloads. getContext and onGetLayoutInflater return contexts wrapped around this fragment.
 */
package com.tortario.premium.completed.pages.first;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import fragmentcontext.ContextFallback;

import check.StateCheck;

import dagger.hilt.android.internal.managers.ViewComponentManager;
import dagger.hilt.android.internal.managers.FragmentComponentManager;

import component.ComponentHolder;

public abstract class Hilt_PremiumOnBoardingIntroFragment extends Fragment implements ComponentHolder {
  /**
   * Created once by initContextWrapper and then served by getContext.
   */
  public ViewComponentManager.FragmentContextWrapper contextWrapper;

  /**
   * Computed once from ContextFallback.isRequired; while false, getContext returns null when the
   * fragment has no host context.
   */
  public boolean needsContextFallback;

  /**
   * Lazily created in generatedComponent; volatile so an unlocked read sees a fully built manager.
   */
  public volatile FragmentComponentManager componentManager;

  public final Object componentLock = new Object();

  /**
   * Keeps the injector call to one run although two attach callbacks can fire.
   */
  public boolean injected = false;

  @Override
  public final Object generatedComponent() {
    // The first check skips locking once the manager exists; the second, under componentLock,
    // stops two threads from both creating one.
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
    // Wraps a clone of the inflater in a new wrapper around this fragment on each call, so
    // inflated views get a fragment-bound context.
    return layoutInflater.cloneInContext(new ViewComponentManager.FragmentContextWrapper(layoutInflater, this));
  }

  public final void initContextWrapper() {
    // Later calls leave the first wrapper and flag in place.
    if (contextWrapper == null) {
      Context ctx = super.getContext();
      contextWrapper = new ViewComponentManager.FragmentContextWrapper(ctx, this);
      needsContextFallback = ContextFallback.isRequired(super.getContext());
    }
  }

  @Override
  public final Context getContext() {
    // Example: with no host context and the flag still false, null is returned; after attach with
    // the flag true, the saved wrapper is returned even once detached.
    if (super.getContext() == null && !needsContextFallback) {
      return null;
    }
    initContextWrapper();
    return contextWrapper;
  }

  @Override
  public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    // Hands this fragment and the superclass default factory to FactoryResolver.forFragment and
    // returns its result.
    return viewmodels.FactoryResolver.forFragment(this, super.getDefaultViewModelProviderFactory());
  }

  @Override
  public final void onAttach(Context context) {
    super.onAttach(context);
    // The fragment has its host here, so super.getContext() gives a real context to wrap.
    initContextWrapper();
    if (!injected) {
      injected = true;
      // The component must implement the injector interface, or this cast throws
      // ClassCastException.
      PremiumOnBoardingIntroFragment_GeneratedInjector injector = (PremiumOnBoardingIntroFragment_GeneratedInjector) generatedComponent();
      // The cast checks the runtime type before injecting.
      PremiumOnBoardingIntroFragment fragment = (PremiumOnBoardingIntroFragment) this;
      // The injector method takes no argument, so the fragment itself is not passed to the
      // component.
      injector.injectPremiumOnBoardingIntroFragment();
    }
  }

  @Override
  public final void onAttach(Activity activity) {
    super.onAttach(activity);
    ViewComponentManager.FragmentContextWrapper contextWrapper = this.contextWrapper;
    // A repeat attach must match the activity already inside the wrapper, since the wrapper is
    // never rebuilt.
    StateCheck.checkState(contextWrapper == null || FragmentComponentManager.findActivity(contextWrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments "
        + "should not be retained.");
    initContextWrapper();
    if (!injected) {
      injected = true;
      // The flag is already set, so a failure here is not followed by another injection attempt on
      // a later attach.
      PremiumOnBoardingIntroFragment_GeneratedInjector injector = (PremiumOnBoardingIntroFragment_GeneratedInjector) generatedComponent();
      // The cast checks the runtime type before injecting.
      PremiumOnBoardingIntroFragment fragment = (PremiumOnBoardingIntroFragment) this;
      // Same no-argument call as in onAttach(Context); only one of the two ever runs per fragment.
      injector.injectPremiumOnBoardingIntroFragment();
    }
  }
}
