/*
 * Fragment base that wraps its context and layout inflater in
 * ViewComponentManager.ViewComponentBuilder objects tied to this fragment, and that injects the
 * EventListFragment subclass on attach. Either onAttach override builds the context wrapper once
 * through initializeComponentContext. If injected is still false, it then casts the lazily created
 * FragmentComponentManager's component to EventListFragment_GeneratedInjector. getContext()
 * afterwards hands out that wrapper, and view model defaults go through
 * HiltViewModelFactory.getFragmentFactory. The subclass supplies the binding inflate function,
 * which is forwarded to BaseFragment.
 */
package com.tortario.event.presentation;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.lifecycle.ViewModelProvider;

import com.tortario.qanda.baseapp.ui.base.BaseFragment;

import component.GeneratedComponentOwner;

import componentmanager.FragmentComponentManager;
import componentmanager.ViewComponentManager;

import contextfix.ContextCheck;

import functions.Function3;

import viewbinding.RootViewBinding;

import viewmodel.HiltViewModelFactory;

public abstract class Hilt_EventListFragment<VB extends RootViewBinding> extends BaseFragment<VB> implements GeneratedComponentOwner {
  /**
   * Built on first attach from the base context and kept afterwards; getContext() returns it, and
   * a later attach's activity is compared against it.
   */
  public ViewComponentManager.ViewComponentBuilder componentContext;

  public volatile FragmentComponentManager componentManager;

  public final Object componentManagerLock = new Object();

  public boolean injected = false;

  /**
   * Stays false until initializeComponentContext runs, so a fragment that was never attached
   * reports a null context.
   */
  public boolean contextChecked;

  public Hilt_EventListFragment(Function3<? super LayoutInflater, ? super ViewGroup, ? super Boolean, ? extends VB> inflate) {
    super(inflate);
  }

  @Override
  public final void onAttach(Context context) {
    super.onAttach(context);
    initializeComponentContext();
    // Injection runs once per instance; the flag also stops the Activity overload from injecting a
    // second time.
    if (!injected) {
      injected = true;
      ((EventListFragment_GeneratedInjector) generatedComponent()).injectEventListFragment(((EventListFragment) this));
    }
  }

  @Override
  public final void onAttach(Activity activity) {
    super.onAttach(activity);
    ViewComponentManager.ViewComponentBuilder wrapper = componentContext;
    // The condition holds on first attach, when there is no wrapper yet, or when the new activity
    // is the one the existing wrapper resolves to; for example, reattaching to activity B after
    // activity A makes it false.
    com.google.gson.internal.b_2.J(wrapper == null || FragmentComponentManager.findActivity(wrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
    initializeComponentContext();
    if (!injected) {
      injected = true;
      ((EventListFragment_GeneratedInjector) generatedComponent()).injectEventListFragment(((EventListFragment) this));
    }
  }

  @Override
  public final Context getContext() {
    // Not attached yet and the context check is off: report no context.
    if (super.getContext() == null && !contextChecked) {
      return null;
    }
    // Reached once the fragment is attached or the check is on; the method returns the single
    // stored wrapper rather than the base context.
    initializeComponentContext();
    return componentContext;
  }

  @Override
  public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
    // Each call wraps a new ViewComponentBuilder around the inflater, so views inflated through it
    // see a context tied to this fragment.
    return inflater.cloneInContext(new ViewComponentManager.ViewComponentBuilder(inflater, this));
  }

  @Override
  public final Object generatedComponent() {
    if (componentManager == null) {
      synchronized (componentManagerLock) {
        if (componentManager == null) {
          componentManager = new FragmentComponentManager(this);
        }
      }
    }
    return componentManager.generatedComponent();
  }

  public final void initializeComponentContext() {
    // Guarded, so repeated attaches keep the first wrapper and the first context-check result.
    if (componentContext == null) {
      componentContext = new ViewComponentManager.ViewComponentBuilder(super.getContext(), this);
      contextChecked = ContextCheck.isEnabled(super.getContext());
    }
  }

  @Override
  public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return HiltViewModelFactory.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
  }
}
