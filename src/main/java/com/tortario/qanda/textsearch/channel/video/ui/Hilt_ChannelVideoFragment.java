/*
 * Base class for a fragment whose dependencies are injected through
 * ChannelVideoFragment_GeneratedInjector on first attach. generatedComponent lazily creates one
 * FragmentComponentHolder and delegates to it; initializeComponentContext wraps the host context
 * once and records the result of ContextCheck in disableGetContextFallback. Both onAttach
 * overrides build the wrapper before injecting, so getContext already returns it when injection
 * runs, and the injected flag limits injection to a single run.
 */
package com.tortario.qanda.textsearch.channel.video.ui;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.lifecycle.ViewModelProvider;

import com.google.gson.internal.b_2;
import com.tortario.qanda.baseapp.ui.base.BaseFragment;

import bindings.RootViewBinding;

import components.GeneratedComponentOwner;

import contexts.ContextCheck;

import functions.TriFunction;

import managers.ComponentContexts;
import managers.FragmentComponentHolder;

import viewmodels.ViewModelFactories;

public abstract class Hilt_ChannelVideoFragment<VB extends RootViewBinding> extends BaseFragment<VB> implements GeneratedComponentOwner {
  public volatile FragmentComponentHolder componentManager;

  /**
   * Dedicated lock object, so creating the holder does not synchronize on the fragment itself.
   */
  public final Object componentManagerLock = new Object();

  public boolean disableGetContextFallback;

  public boolean injected = false;

  public ComponentContexts.FragmentContextWrapper componentContext;

  public Hilt_ChannelVideoFragment(TriFunction<? super LayoutInflater, ? super ViewGroup, ? super Boolean, ? extends VB> bindingInflater) {
    super(bindingInflater);
  }

  @Override
  public final Context getContext() {
    if (super.getContext() == null && !disableGetContextFallback) {
      return null;
    }
    // Reached when a host context exists or the fallback flag is set; in the second case the
    // wrapper was already built, so nothing new is created.
    initializeComponentContext();
    return componentContext;
  }

  @Override
  public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return ViewModelFactories.createFactory(
        this,
        super.getDefaultViewModelProviderFactory());
  }

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    initializeComponentContext();
    // The flag is set before injection starts, so a second onAttach skips it even if the first
    // injection call threw.
    if (!injected) {
      injected = true;
      ChannelVideoFragment_GeneratedInjector injector = (ChannelVideoFragment_GeneratedInjector) generatedComponent();
      // Verifies the concrete fragment type before injecting.
      ChannelVideoFragment fragment = (ChannelVideoFragment) this;
      injector.injectChannelVideoFragment();
    }
  }

  @Override
  public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
    return inflater.cloneInContext(new ComponentContexts.FragmentContextWrapper(inflater, this));
  }

  /**
   * @return The component managed by this.
   */
  @Override
  public final Object generatedComponent() {
    if (componentManager == null) {
      synchronized (componentManagerLock) {
        if (componentManager == null) {
          // The holder is given this fragment; its generatedComponent() is then called on every
          // request, not just the first.
          componentManager = new FragmentComponentHolder(this);
        }
      }
    }
    return componentManager.generatedComponent();
  }

  public final void initializeComponentContext() {
    if (componentContext == null) {
      componentContext =
          new ComponentContexts.FragmentContextWrapper(super.getContext(), this);
      disableGetContextFallback = ContextCheck.checkContext(super.getContext());
    }
  }

  @Override
  public final void onAttach(Activity activity) {
    super.onAttach(activity);
    ComponentContexts.FragmentContextWrapper componentContext = this.componentContext;
    // Example: attached to activity A, then reattached to activity B; the wrapper still resolves
    // to A, so the condition passed to b_2.J is false.
    b_2.J(componentContext == null
     || FragmentComponentHolder.findActivity(componentContext) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");

    initializeComponentContext();
    if (!injected) {
      injected = true;
      ChannelVideoFragment_GeneratedInjector injector = (ChannelVideoFragment_GeneratedInjector) generatedComponent();
      // Verifies the concrete fragment type before injecting.
      ChannelVideoFragment fragment = (ChannelVideoFragment) this;
      injector.injectChannelVideoFragment();
    }
  }
}
