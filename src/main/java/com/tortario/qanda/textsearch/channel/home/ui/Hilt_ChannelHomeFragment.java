/*
 * Base class for a fragment that injects itself by passing this to injectChannelHomeFragment the
 * first time either onAttach override runs. Before injecting, it builds a FragmentContextWrapper
 * around the host context, which getContext returns from then on; inflaters are cloned into a
 * fresh wrapper as well. The component comes from a FragmentComponentHolder created lazily and
 * shared by every later generatedComponent call.
 */
package com.tortario.qanda.textsearch.channel.home.ui;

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

public abstract class Hilt_ChannelHomeFragment<VB extends RootViewBinding> extends BaseFragment<VB> implements GeneratedComponentOwner {
  public volatile FragmentComponentHolder componentManager;

  public final Object componentManagerLock = new Object();

  public boolean disableGetContextFallback;

  /**
   * Shared by both onAttach overrides so injection happens once, whichever of them runs first.
   */
  public boolean injected = false;

  public ComponentContexts.FragmentContextWrapper componentContext;

  public Hilt_ChannelHomeFragment(TriFunction<? super LayoutInflater, ? super ViewGroup, ? super Boolean, ? extends VB> bindingInflater) {
    super(bindingInflater);
  }

  @Override
  public final Context getContext() {
    if (super.getContext() == null && !disableGetContextFallback) {
      return null;
    }
    initializeComponentContext();
    return componentContext;
  }

  @Override
  public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    // Passes this fragment and the superclass default factory to ViewModelFactories.createFactory
    // and returns its result unchanged.
    return ViewModelFactories.createFactory(
        this,
        super.getDefaultViewModelProviderFactory());
  }

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    initializeComponentContext();
    if (!injected) {
      injected = true;
      ((ChannelHomeFragment_GeneratedInjector) generatedComponent()).injectChannelHomeFragment((ChannelHomeFragment) this);
    }
  }

  @Override
  public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
    // Each call wraps the inflater in a new FragmentContextWrapper, so views inflated through the
    // clone get a context tied to this fragment.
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
      // Reads super.getContext() again rather than the wrapper, so the check sees the raw host
      // context.
      disableGetContextFallback = ContextCheck.checkContext(super.getContext());
    }
  }

  @Override
  public final void onAttach(Activity activity) {
    super.onAttach(activity);
    // Captured before initializeComponentContext so the comparison uses the wrapper from an
    // earlier attach, not one built from this activity.
    ComponentContexts.FragmentContextWrapper componentContext = this.componentContext;
    b_2.J(componentContext == null
     || FragmentComponentHolder.findActivity(componentContext) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");

    initializeComponentContext();
    if (!injected) {
      injected = true;
      ((ChannelHomeFragment_GeneratedInjector) generatedComponent()).injectChannelHomeFragment((ChannelHomeFragment) this);
    }
  }
}
