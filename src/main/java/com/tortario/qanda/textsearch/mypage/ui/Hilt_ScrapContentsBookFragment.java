/*
 * Fragment base class that wraps its context and layout inflater in h_2.a_2 objects and injects
 * ScrapContentsBookFragment on attach. Both onAttach overloads first build the wrapper through
 * prepareContext. On the first attach only, they cast the lazily created f_2 component to
 * ScrapContentsBookFragment_GeneratedInjector and call it. getContext hands out the wrapper rather
 * than the host context.
 */
package com.tortario.qanda.textsearch.mypage.ui;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.lifecycle.ViewModelProvider;

import com.tortario.qanda.baseapp.ui.base.BaseFragment;

import kotlin.jvm.functions.Function3;

import kp.f_2;
import kp.h_2;

import np.b_2;

import w6.a_2;

public abstract class Hilt_ScrapContentsBookFragment<VB extends a_2> extends BaseFragment<VB> implements b_2 {
  /**
   * Null until prepareContext first runs; after that it is never replaced in this class.
   */
  public h_2.a_2 contextWrapper;

  /**
   * Stores the hp.a_2.a result for the host context; getContext reads it when that context is
   * null.
   */
  public boolean contextWrapperChecked;

  public volatile f_2 componentManager;

  public final Object componentManagerLock = new Object();

  public boolean injected = false;

  public Hilt_ScrapContentsBookFragment(Function3<? super LayoutInflater, ? super ViewGroup, ? super Boolean, ? extends VB> bindingInflater) {
    super(bindingInflater);
  }

  @Override
  public final Context getContext() {
    // With no host context and a false flag, null is returned without building a wrapper;
    // otherwise the wrapper is built if needed and then returned.
    if (super.getContext() == null && !contextWrapperChecked) {
      return null;
    }
    prepareContext();
    return contextWrapper;
  }

  public final void prepareContext() {
    if (contextWrapper == null) {
      Context context = super.getContext();
      contextWrapper = new h_2.a_2(context, this);
      contextWrapperChecked = hp.a_2.a(super.getContext());
    }
  }

  @Override
  public final void onAttach(Activity activity) {
    super.onAttach(activity);
    h_2.a_2 contextWrapper = this.contextWrapper;
    // b_2.J receives true when no wrapper exists yet, or when f_2.findActivity on the wrapper
    // gives this same activity.
    com.google.gson.internal.b_2.J(contextWrapper == null || f_2.findActivity(contextWrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
    prepareContext();
    if (!injected) {
      injected = true;
      ScrapContentsBookFragment_GeneratedInjector injector = (ScrapContentsBookFragment_GeneratedInjector) generatedComponent();
      ScrapContentsBookFragment fragment = (ScrapContentsBookFragment) this;
      injector.injectScrapContentsBookFragment();
    }
  }

  @Override
  public final void onAttach(Context context) {
    super.onAttach(context);
    prepareContext();
    // Whichever overload runs first sets the flag and injects; any later attach of this instance
    // skips it.
    if (!injected) {
      injected = true;
      ScrapContentsBookFragment_GeneratedInjector injector = (ScrapContentsBookFragment_GeneratedInjector) generatedComponent();
      ScrapContentsBookFragment fragment = (ScrapContentsBookFragment) this;
      injector.injectScrapContentsBookFragment();
    }
  }

  @Override
  public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater layoutInflater = super.onGetLayoutInflater(savedInstanceState);
    // cloneInContext returns a copy of the inflater bound to the new wrapper, so views inflated
    // through it receive that context.
    return layoutInflater.cloneInContext(new h_2.a_2(layoutInflater, this));
  }

  @Override
  public final Object generatedComponent() {
    // Double-checked locking on the volatile field builds at most one f_2 per fragment, even with
    // concurrent callers.
    if (componentManager == null) {
      synchronized (componentManagerLock) {
        if (componentManager == null) {
          componentManager = new f_2(this);
        }
      }
    }
    return componentManager.generatedComponent();
  }

  @Override
  public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return jp.a_2.getFragmentFactory(
        this, super.getDefaultViewModelProviderFactory());
  }
}
