/*
 * Base class that wires ConceptInfoBookFragment into a Hilt fragment component. On attach it first
 * builds a context wrapper, then injects the fragment once through
 * ConceptInfoBookFragment_GeneratedInjector, using a component manager created lazily under a
 * lock. getContext and onGetLayoutInflater hand out wrapper contexts tied to this fragment, and
 * the view model factory wraps the superclass default. Only componentManager is guarded by a lock;
 * injected, componentContext and usesHiltContext are plain fields set during attach.
 */
package com.tortario.qanda.textsearch.conceptinfo.book.ui;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.lifecycle.ViewModelProvider;
import androidx.viewbinding.ViewBinding;

import com.tortario.qanda.baseapp.ui.base.BaseFragment;

import components.GeneratedComponentOwner;

import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.internal.managers.ViewComponentManager;

import kotlin.jvm.functions.Function3;

public abstract class Hilt_ConceptInfoBookFragment<VB extends ViewBinding> extends BaseFragment<VB> implements 
    GeneratedComponentOwner {
  /**
   * Volatile so that the unlocked null check in generatedComponent sees a fully built manager.
   */
  public volatile FragmentComponentManager componentManager;

  public final Object componentManagerLock = new Object();

  /**
   * Set before injecting, so that across both onAttach overloads and repeated attaches the
   * fragment is injected at most once.
   */
  public boolean injected = false;

  public Hilt_ConceptInfoBookFragment(
      Function3<? super LayoutInflater, ? super ViewGroup, ? super Boolean, ? extends VB> bindingInflater) {
    super(bindingInflater);
  }

  @Override
  public final void onAttach(Activity activity) {
    super.onAttach(activity);
    // This is read before initializeComponentContext runs, so on the first attach it is null and
    // the check passes. After that, the check passes only when the activity found from the
    // existing wrapper is the one now attaching.
    ViewComponentManager.FragmentContextWrapper componentContext = this.componentContext;
    // A fragment re-attached to a different activity is rejected
    com.google.gson.internal.b_2.J(componentContext == null || FragmentComponentManager.findActivity(componentContext) == activity,
        "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
    initializeComponentContext();
    if (!injected) {
      injected = true;
      ((ConceptInfoBookFragment_GeneratedInjector) generatedComponent()).injectConceptInfoBookFragment((ConceptInfoBookFragment) this);
    }
  }

  @Override
  public void onAttach(Context context) {
    // Unlike the Activity overload, this one does not compare the existing wrapper's activity with
    // the new context.
    super.onAttach(context);
    initializeComponentContext();
    if (!injected) {
      injected = true;
      ((ConceptInfoBookFragment_GeneratedInjector) generatedComponent()).injectConceptInfoBookFragment((ConceptInfoBookFragment) this);
    }
  }

  @Override
  public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    // The superclass default factory is passed in as the delegate of the returned factory.
    return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
  }

  /**
   * The body runs only once per instance. Later calls keep the first wrapper and flag, even if the
   * fragment's context has changed.
   */
  public final void initializeComponentContext() {
    if (componentContext == null) {
      Context context = super.getContext();
      componentContext = new ViewComponentManager.FragmentContextWrapper(context, this);
      // Stores whether the get-context fix is disabled for this context. getContext reads this
      // flag when the fragment has no context of its own.
      usesHiltContext = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
    }
  }

  @Override
  public final Context getContext() {
    // Example: before any attach, usesHiltContext is false, so null is returned. With the flag
    // true and a wrapper already built, the earlier wrapper is returned even while
    // super.getContext() is null.
    if (super.getContext() == null && !usesHiltContext) {
      return null;
    }
    initializeComponentContext();
    return componentContext;
  }

  @Override
  public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater original = super.onGetLayoutInflater(savedInstanceState);
    // Views inflated by the returned inflater see a FragmentContextWrapper built from the original
    // inflater and this fragment, rather than the bare host context.
    return original.cloneInContext(new ViewComponentManager.FragmentContextWrapper(original, this));
  }

  @Override
  public final Object generatedComponent() {
    // Lazily creates the component manager
    if (componentManager == null) {
      synchronized (componentManagerLock) {
        if (componentManager == null) {
          // Built from this fragment, once per instance.
          componentManager = new FragmentComponentManager(this);
        }
      }
    }
    return componentManager.generatedComponent();
  }

  /**
   * Null until initializeComponentContext first runs. onAttach(Activity) also reads it for its
   * activity check.
   */
  public ViewComponentManager.FragmentContextWrapper componentContext;

  /**
   * False by default, which makes getContext return null whenever the fragment has no context.
   */
  public boolean usesHiltContext;
}
