/*
 * Base for FeedbackFragment that wraps the host context and injects the fragment's members on
 * attach. initializeComponentContext builds the wrapper once, and it is shared by getContext and
 * both onAttach overloads. The injected flag keeps member injection to a single run whichever
 * onAttach overload runs first. The component comes from one lazily created
 * FragmentComponentManager, and default ViewModels come from HiltViewModelFactory.
 */
package com.tortario.feedback.presentation;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.lifecycle.ViewModelProvider;

import com.tortario.qanda.baseapp.ui.base.BaseFragment;

import binding.RootViewBinding;
import component.GeneratedComponentOwner;
import flags.ContextCheck;
import functions.Function3;
import manager.ComponentContexts;
import manager.FragmentComponentManager;
import viewmodel.HiltViewModelFactory;

public abstract class Hilt_FeedbackFragment<VB extends RootViewBinding> extends BaseFragment<VB> implements GeneratedComponentOwner {
  /**
   * Created on first need and then kept, so the first host context stays wrapped for this
   * fragment's lifetime.
   */
  public ComponentContexts.FragmentContextWrapper componentContext;

  /**
   * Result of ContextCheck.usesFixedContext on the host context, recorded when the wrapper is
   * first built; it lets getContext keep returning the wrapper after the host context becomes
   * null.
   */
  public boolean usesFixedContext;

  public volatile FragmentComponentManager componentManager;

  public final Object componentManagerLock = new Object();

  public boolean injected = false;

  public Hilt_FeedbackFragment(Function3<? super LayoutInflater, ? super ViewGroup, ? super Boolean, ? extends VB> bindingInflater) {
    super(bindingInflater);
  }

  @Override
  public final Context getContext() {
    // With no host context and no fixed context, returns null, as a detached fragment would;
    // otherwise it returns the wrapper, building it if needed.
    if (super.getContext() == null && !usesFixedContext) {
      return null;
    }
    initializeComponentContext();
    return componentContext;
  }

  public final void initializeComponentContext() {
    // Guarded by null so repeated calls keep the first wrapper and the first usesFixedContext
    // result; later host contexts are not rewrapped.
    if (componentContext == null) {
      componentContext = new ComponentContexts.FragmentContextWrapper(super.getContext(), this);
      usesFixedContext = ContextCheck.usesFixedContext(super.getContext());
    }
  }

  @Override
  public final void onAttach(Activity activity) {
    super.onAttach(activity);
    ComponentContexts.FragmentContextWrapper wrappedContext = componentContext;
    // Checks through b_2.J that this is either the first attach (no wrapper yet) or the wrapper's
    // activity is this same activity, using a message about repeated attaches with different
    // contexts.
    com.google.gson.internal.b_2.J(wrappedContext == null || FragmentComponentManager.findActivity(wrappedContext) == activity,
        "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
    initializeComponentContext();
    // Set before injecting, so the other onAttach overload or a repeat attach does not inject
    // twice.
    if (!injected) {
      injected = true;
      FeedbackFragment_GeneratedInjector injector = (FeedbackFragment_GeneratedInjector) generatedComponent();
      // Cast throws ClassCastException unless this object is a FeedbackFragment.
      injector.injectMembers((FeedbackFragment) this);
    }
  }

  @Override
  public final void onAttach(Context context) {
    super.onAttach(context);
    // Same steps as the Activity overload but without the same-activity check, since no Activity
    // is passed here.
    initializeComponentContext();
    if (!injected) {
      injected = true;
      FeedbackFragment_GeneratedInjector injector = (FeedbackFragment_GeneratedInjector) generatedComponent();
      injector.injectMembers((FeedbackFragment) this);
    }
  }

  @Override
  public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater localInflater = super.onGetLayoutInflater(savedInstanceState);
    // Inflaters obtained from this fragment are clones whose context is a new
    // FragmentContextWrapper built from the parent inflater and this fragment.
    return localInflater.cloneInContext(new ComponentContexts.FragmentContextWrapper(localInflater, this));
  }

  @Override
  public final Object generatedComponent() {
    // Double-checked locking on the volatile field so only one FragmentComponentManager is ever
    // assigned, even under concurrent first calls.
    if (componentManager == null) {
      synchronized (componentManagerLock) {
        if (componentManager == null) {
          componentManager = new FragmentComponentManager(this);
        }
      }
    }
    return componentManager.generatedComponent();
  }

  @Override
  public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    // Wraps the superclass default factory so fragment ViewModels go through HiltViewModelFactory.
    return HiltViewModelFactory.forFragment(
        this, super.getDefaultViewModelProviderFactory());
  }
}
