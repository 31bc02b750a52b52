/*
 * Base class for PremiumOnBoardingCoinPageFragment that adds Hilt injection to a plain AndroidX
 * Fragment. Its first attach builds one FragmentContextWrapper. It also lazily creates a
 * FragmentComponentManager whose component injects the fragment through
 * PremiumOnBoardingCoinPageFragment_GeneratedInjector. The injected flag keeps injection to one
 * run across both onAttach overloads. getContext and onGetLayoutInflater supply contexts wrapped
 * around this fragment.
 */
package com.tortario.premium.completed.pages;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import check.StateCheck;

import component.ComponentHolder;

import dagger.hilt.android.internal.managers.ViewComponentManager;
import dagger.hilt.android.internal.managers.FragmentComponentManager;

public abstract class Hilt_PremiumOnBoardingCoinPageFragment extends Fragment implements ComponentHolder {
  /**
   * Holds the wrapper made at first attach; getContext returns it from then on.
   */
  public ViewComponentManager.FragmentContextWrapper contextWrapper;

  /**
   * Assigned only in initContextWrapper; while false, a missing host context makes getContext
   * return null.
   */
  public boolean needsContextFallback;

  /**
   * Built lazily under componentLock; volatile so other threads see it only fully constructed.
   */
  public volatile FragmentComponentManager componentManager;

  public final Object componentLock = new Object();

  /**
   * Prevents a second injection when both attach callbacks run.
   */
  public boolean injected = false;

  /**
   * Uses Fragment's no-argument constructor, so no content layout id is set here.
   */
  public Hilt_PremiumOnBoardingCoinPageFragment() {
  }

  // The layout resource is fixed; the argument is not used.
  public Hilt_PremiumOnBoardingCoinPageFragment(int contentLayoutId) {
    // Fragment's default onCreateView inflates this layout, so a subclass need not override it to
    // supply a view.
    super(2131558710);
  }

  @Override
  public final Object generatedComponent() {
    // Double-checked locking creates at most one manager, even when several threads call this at
    // the same time.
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
    // Every call clones the inflater with a new wrapper around this fragment, so inflated views
    // get a fragment-bound context.
    return layoutInflater.cloneInContext(new ViewComponentManager.FragmentContextWrapper(layoutInflater, this));
  }

  public final void initContextWrapper() {
    // Only the first call builds anything; the flag and the wrapper keep their first values.
    if (contextWrapper == null) {
      Context ctx = super.getContext();
      contextWrapper = new ViewComponentManager.FragmentContextWrapper(ctx, this);
      needsContextFallback = fragmentcontext.ContextFallback.isRequired(super.getContext());
    }
  }

  @Override
  public final Context getContext() {
    // Example: detached before any attach gives null, since the flag still has its default of
    // false; detached after attaching with the flag true gives the saved wrapper.
    if (super.getContext() == null && !needsContextFallback) {
      return null;
    }
    initContextWrapper();
    return contextWrapper;
  }

  @Override
  public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    // Returns the factory FactoryResolver.forFragment selects from this fragment and the
    // superclass default.
    return viewmodels.FactoryResolver.forFragment(this, super.getDefaultViewModelProviderFactory());
  }

  @Override
  public final void onAttach(Context context) {
    super.onAttach(context);
    // The host context is available here, so the wrapper wraps it instead of null.
    initContextWrapper();
    if (!injected) {
      // Setting the flag first means even a failed cast does not lead to another injection attempt
      // on a later attach.
      injected = true;
      ((PremiumOnBoardingCoinPageFragment_GeneratedInjector) generatedComponent()).injectPremiumOnBoardingCoinPageFragment((PremiumOnBoardingCoinPageFragment) this);
    }
  }

  @Override
  public final void onAttach(Activity activity) {
    super.onAttach(activity);
    ViewComponentManager.FragmentContextWrapper contextWrapper = this.contextWrapper;
    // A repeat attach is checked against the activity inside the existing wrapper, which
    // initContextWrapper never replaces.
    StateCheck.checkState(contextWrapper == null || FragmentComponentManager.findActivity(contextWrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments "
        + "should not be retained.");
    // Builds nothing if the other onAttach overload already made the wrapper.
    initContextWrapper();
    if (!injected) {
      injected = true;
      ((PremiumOnBoardingCoinPageFragment_GeneratedInjector) generatedComponent()).injectPremiumOnBoardingCoinPageFragment((PremiumOnBoardingCoinPageFragment) this);
    }
  }
}
