/*
 * Base for PremiumAdsDialog that hooks it into Hilt. Whichever onAttach overload runs first wraps
 * the host context in a ComponentContextWrapper, records a flag from ContextCheck, and injects the
 * dialog at most once through PremiumAdsDialog_GeneratedInjector. The injector instance comes from
 * a FragmentComponentHolder that is created lazily. getContext and onGetLayoutInflater hand out
 * wrapped contexts, and the default view model factory is routed through ViewModelFactories.
 */
package com.tortario.qanda.advertisement.premium.ui;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import binding.LayoutBinding;

import com.google.gson.internal.b_2;
import com.tortario.qanda.baseapp.ui.base.BaseDialogFragment;

import flags.ContextCheck;

import managers.FragmentComponentHolder;
import managers.ViewComponentContexts.ComponentContextWrapper;

import components.GeneratedComponentOwner;

import viewmodel.ViewModelFactories;

public abstract class Hilt_PremiumAdsDialog<
        Binding extends LayoutBinding> extends BaseDialogFragment<Binding>
    implements GeneratedComponentOwner {
  public ComponentContextWrapper componentContext;

  /**
   * Set before the injector call, so a second onAttach through either overload skips injection.
   */
  public boolean injected = false;

  /**
   * Volatile so that a thread skipping the lock in generatedComponent still sees a fully built
   * holder.
   */
  public volatile FragmentComponentHolder componentManager;

  public final Object componentManagerLock = new Object();

  public Hilt_PremiumAdsDialog() {
    // Layout resource id
    super(2131558648);
  }

  @Override
  public final Context getContext() {
    // Until initComponentContext has run the flag is false, so a detached dialog returns null;
    // once the flag is true, the cached wrapper is returned even when the base context is null.
    if (super.getContext() == null && !disableGetContextFix) {
      return null;
    }
    initComponentContext();
    return componentContext;
  }

  @Override
  public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return ViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
  }

  private void initComponentContext() {
    if (componentContext == null) {
      componentContext = new ComponentContextWrapper(super.getContext(), this);
      disableGetContextFix = ContextCheck.isGetContextFixDisabled(super.getContext());
    }
  }

  public boolean disableGetContextFix;

  @Override
  public final void onAttach(Context context) {
    super.onAttach(context);
    initComponentContext();
    if (!injected) {
      injected = true;
      ((PremiumAdsDialog_GeneratedInjector) generatedComponent()).injectPremiumAdsDialog((PremiumAdsDialog) this);
    }
  }

  @Override
  public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
    // Builds a fresh wrapper around the inflater on every call, separate from the cached
    // componentContext.
    return inflater.cloneInContext(new ComponentContextWrapper(inflater, this));
  }

  @Override
  public final Object generatedComponent() {
    if (componentManager == null) {
      synchronized (componentManagerLock) {
        if (componentManager == null) {
          componentManager = new FragmentComponentHolder(this);
        }
      }
    }
    return componentManager.generatedComponent();
  }

  @Override
  public final void onAttach(Activity activity) {
    super.onAttach(activity);
    ComponentContextWrapper wrappedContext = componentContext;
    // Holds on the first attach, when no wrapper exists yet, or when the existing wrapper resolves
    // to the same activity.
    b_2.J(wrappedContext == null
        || FragmentComponentHolder.findActivity(wrappedContext) == activity,
        "onAttach called multiple times with different Context! Hilt Fragments"
            + " should not be retained.");
    initComponentContext();
    if (!injected) {
      injected = true;
      ((PremiumAdsDialog_GeneratedInjector) generatedComponent()).injectPremiumAdsDialog((PremiumAdsDialog) this);
    }
  }
}
