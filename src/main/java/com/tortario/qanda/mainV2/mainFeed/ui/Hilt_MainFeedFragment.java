/*
 * Base fragment that gives MainFeedFragment a component-aware context and runs its injector once.
 * ensureComponentContext creates one FragmentContextWrapper, and getContext and
 * onGetLayoutInflater both hand it out. generatedComponent builds the FragmentComponentManager
 * lazily, and the onAttach overloads cast its result to MainFeedFragment_GeneratedInjector. Both
 * overloads share the injected flag, so injectMainFeedFragment runs once, with no argument.
 */
package com.tortario.qanda.mainV2.mainFeed.ui;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.lifecycle.ViewModelProvider;

import com.tortario.qanda.baseapp.ui.base.BaseFragment;

import contextcheck.ContextCheck;

import viewmodel.HiltViewModelFactory;

import managers.FragmentComponentManager;
import managers.ViewComponentManager;

import components.GeneratedComponentOwner;

import functions.Function3;

import binding.RootViewBinding;

public abstract class Hilt_MainFeedFragment<VB extends RootViewBinding> extends BaseFragment<VB> implements GeneratedComponentOwner {
  /**
   * Volatile, so a thread that sees the manager as non-null in generatedComponent also sees its
   * construction.
   */
  public volatile FragmentComponentManager componentManager;

  public final Object componentManagerLock = new Object();

  public boolean injected = false;

  /**
   * @param bindingInflater a function which takes {@link LayoutInflater}, {@link ViewGroup} and
   * {@link Boolean} and generates a {@link RootViewBinding} of type {@code VB}
   */
  public Hilt_MainFeedFragment(Function3<? super LayoutInflater, ? super ViewGroup, ? super Boolean, ? extends VB> bindingInflater) {
    super(bindingInflater);
  }

  public ViewComponentManager.FragmentContextWrapper componentContext;

  /**
   * Holds ContextCheck.isValid of the base context, captured once when componentContext is first
   * created.
   */
  public boolean disableGetContextFix;

  @Override
  public final Context getContext() {
    // Returning null here matches a detached fragment; when the flag is true the wrapper is
    // returned even without a base context.
    if (super.getContext() == null && !disableGetContextFix) {
      return null;
    }
    ensureComponentContext();
    return componentContext;
  }

  @Override
  public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return HiltViewModelFactory.createFactory(this, super.getDefaultViewModelProviderFactory());
  }

  @Override
  public final void onAttach(Context context) {
    super.onAttach(context);
    // The wrapper must exist before injection so any context use during injection sees it.
    ensureComponentContext();

    // A later call from the other onAttach overload finds injected already true and skips the
    // injector.
    if (!injected) {
      injected = true;
      MainFeedFragment_GeneratedInjector injector = (MainFeedFragment_GeneratedInjector) generatedComponent();
      MainFeedFragment fragment = (MainFeedFragment) this;
      injector.injectMainFeedFragment();
    }
  }

  @Override
  public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
    return inflater.cloneInContext(new ViewComponentManager.FragmentContextWrapper(inflater, this));
  }

  @Override
  public final Object generatedComponent() {
    // The second null check inside the lock stops two racing threads from each creating a manager.
    if (componentManager == null) {
      synchronized (componentManagerLock) {
        if (componentManager == null) {
          componentManager = new FragmentComponentManager(this);
        }
      }
    }
    return componentManager.generatedComponent();
  }

  public final void ensureComponentContext() {
    if (componentContext == null) {
      componentContext = new ViewComponentManager.FragmentContextWrapper(super.getContext(), this);
      disableGetContextFix = ContextCheck.isValid(super.getContext());
    }
  }

  @Override
  public final void onAttach(Activity activity) {
    super.onAttach(activity);

    ViewComponentManager.FragmentContextWrapper contextWrapper = componentContext;
    // The condition is true on the first attach, when componentContext is still null, or when the
    // wrapper's activity equals the attaching one.
    com.google.gson.internal.b_2.J(contextWrapper == null || FragmentComponentManager.getActivity(contextWrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
    ensureComponentContext();

    if (!injected) {
      injected = true;
      MainFeedFragment_GeneratedInjector injector = (MainFeedFragment_GeneratedInjector) generatedComponent();
      MainFeedFragment fragment = (MainFeedFragment) this;
      injector.injectMainFeedFragment();
    }
  }
}
