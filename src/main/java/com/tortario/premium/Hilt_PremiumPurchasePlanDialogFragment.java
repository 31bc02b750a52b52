/*
 * Supplies the Hilt plumbing for the premium purchase plan bottom sheet: a context wrapper, a view
 * model factory and one-time member injection. On attach, ensureComponentManager creates the
 * wrapper, and injection then runs through the lazily built component. getContext returns that
 * wrapper to the rest of the fragment, and onGetLayoutInflater builds a similar one for inflation.
 */
package com.tortario.premium;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import com.google.gson.internal.b_2;
import com.tortario.qanda.baseapp.ui.base.BaseBottomSheetDialogFragment;

import hiltcontext.ContextCheck;

import hiltviewmodels.HiltViewModelFactory;

import hiltmanagers.FragmentComponentManager;
import hiltmanagers.ViewComponentManager;

import hiltcomponents.GeneratedComponentOwner;

public abstract class Hilt_PremiumPurchasePlanDialogFragment extends BaseBottomSheetDialogFragment implements GeneratedComponentOwner {

  public ViewComponentManager.FragmentContextWrapper componentManager;

  public boolean disableContextWrapper;

  public volatile FragmentComponentManager generatedComponentManager;

  public final Object componentManagerLock = new Object();

  public boolean injected = false;

  public Hilt_PremiumPurchasePlanDialogFragment() {
    super(2131558649);
  }

  /**
   * The wrapper and disableContextWrapper are set together, once, from super.getContext().
   */
  public final void ensureComponentManager() {
    if (componentManager == null) {
      Context context = super.getContext();
      componentManager = new ViewComponentManager.FragmentContextWrapper(context, this);
      disableContextWrapper = ContextCheck.isDisabled(super.getContext());
    }
  }

  @Override
  public final Context getContext() {
    // Before attachment the plain context is null; unless disableContextWrapper is set, the method
    // then returns null instead of building a wrapper.
    if (super.getContext() == null && !disableContextWrapper) {
      return null;
    }
    ensureComponentManager();
    return componentManager;
  }

  @Override
  public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return HiltViewModelFactory.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
  }

  @Override
  public final void onAttach(Context context) {
    super.onAttach(context);
    ensureComponentManager();
    // The injected flag limits member injection to a single run, even when both onAttach overloads
    // are called.
    if (!injected) {
      injected = true;
      ((PremiumPurchasePlanDialogFragment_GeneratedInjector) generatedComponent()).inject((PremiumPurchasePlanDialogFragment) this);
    }
  }

  @Override
  public final void onAttach(Activity activity) {
    super.onAttach(activity);
    ViewComponentManager.FragmentContextWrapper contextWrapper = componentManager;
    // The condition passed to b_2.J holds only when no wrapper exists yet or when the wrapper's
    // activity is the one now attaching.
    b_2.J(contextWrapper == null || FragmentComponentManager.findActivity(contextWrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
    ensureComponentManager();
    if (!injected) {
      injected = true;
      ((PremiumPurchasePlanDialogFragment_GeneratedInjector) generatedComponent()).inject((PremiumPurchasePlanDialogFragment) this);
    }
  }

  @Override
  public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
    // Views inflated with the returned inflater get a new FragmentContextWrapper built from the
    // original inflater and this fragment.
    return inflater.cloneInContext(new ViewComponentManager.FragmentContextWrapper(inflater, this));
  }

  @Override
  public final Object generatedComponent() {
    // This is double-checked locking. Once the volatile field is set, reads skip the lock, and the
    // second check under componentManagerLock stops two threads from each creating a manager.
    if (generatedComponentManager == null) {
      synchronized (componentManagerLock) {
        if (generatedComponentManager == null) {
          generatedComponentManager = new FragmentComponentManager(this);
        }
      }
    }
    return generatedComponentManager.generatedComponent();
  }
}
