/*
 * Base class for the time sale ad bottom sheet fragment that sets up its dependency component on
 * first use and injects the fragment once on attach. generatedComponent() creates one
 * FragmentComponentManager under componentLock. The onAttach overloads share the injected flag,
 * build the context wrapper, then cast the component to the injector interface and inject.
 * getContext() and onGetLayoutInflater() expose FragmentContextWrapper instances rather than the
 * host context itself.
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

public abstract class Hilt_TimeSaleAdBottomSheetFragment extends BaseBottomSheetDialogFragment implements GeneratedComponentOwner {
  /**
   * Volatile is needed for the double-checked locking in generatedComponent() to publish the
   * manager safely.
   */
  public volatile FragmentComponentManager componentManager;

  public final Object componentLock = new Object();

  /**
   * Shared by both onAttach overloads and set before inject runs, so injection happens at most
   * once.
   */
  public boolean injected = false;

  public Hilt_TimeSaleAdBottomSheetFragment() {
    super(2131558662);
  }

  /**
   * Returns the generated component implementation of {@link TimeSaleAdBottomSheetFragment}.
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
    // When the host context is gone but the earlier check was positive, the existing wrapper is
    // still returned.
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
    // True when this is the first attach or the wrapper still resolves to the activity passed in
    // now.
    com.google.gson.internal.b_2.J(
        contextWrapper == null || FragmentComponentManager.findActivity(contextWrapper) == activity,
        "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
    ensureContextWrapper();
    if (!injected) {
      injected = true;
      ((TimeSaleAdBottomSheetFragment_GeneratedInjector) generatedComponent()).inject((TimeSaleAdBottomSheetFragment) this);
    }
  }

  @Override
  public final void onAttach(Context context) {
    super.onAttach(context);
    ensureContextWrapper();
    if (!injected) {
      injected = true;
      ((TimeSaleAdBottomSheetFragment_GeneratedInjector) generatedComponent()).inject((TimeSaleAdBottomSheetFragment) this);
    }
  }

  /**
   * Builds the wrapper once; isHiltContext is computed from the same host context at that moment
   * and not updated later.
   */
  private void ensureContextWrapper() {
    if (contextWrapper == null) {
      contextWrapper = new FragmentContextWrapper(super.getContext(), this);
      isHiltContext = ContextCheck.check(super.getContext());
    }
  }

  @Override
  public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
    // Every call builds a new wrapper around the inflater, so views inflated through the clone get
    // the fragment-scoped context.
    return inflater.cloneInContext(new FragmentContextWrapper(inflater, this));
  }
}
