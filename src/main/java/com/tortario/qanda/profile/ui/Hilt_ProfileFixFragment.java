/*
 * Base fragment for ProfileFixFragment that wraps both the fragment's context and its layout
 * inflater, and injects the fragment on attach. Each onAttach overload first calls
 * initContextWrapper, which builds an h_2.a_2 around super.getContext() once and records
 * hiltContextDetected. It then casts q0's result to ProfileFixFragment_GeneratedInjector and
 * injects. The injected flag turns any later call into a no-op. getContext hands out the wrapper
 * instead of the raw context.
 */
package com.tortario.qanda.profile.ui;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.lifecycle.ViewModelProvider;

import com.tortario.qanda.baseapp.ui.base.BaseFragment;

import kp.h_2;

import vq.n_2;

public abstract class Hilt_ProfileFixFragment<VB extends w6.a_2> extends BaseFragment<VB> implements np.b_2 {
  public h_2.a_2 contextWrapper;

  public boolean injected = false;

  /**
   * Set only together with the wrapper; a true value lets getContext keep returning the wrapper
   * even after super.getContext() becomes null.
   */
  public boolean hiltContextDetected;

  /**
   * Passes bindingInflater unchanged to BaseFragment.
   */
  public Hilt_ProfileFixFragment(
      n_2<? super LayoutInflater, ? super ViewGroup, ? super Boolean, ? extends VB> bindingInflater) {
    super(bindingInflater);
  }

  /**
   * Returns null only when there is no base context and hiltContextDetected is false, so a call
   * before attach never builds a wrapper around a null context.
   */
  @Override
  public final Context getContext() {
    if (super.getContext() == null && !hiltContextDetected) {
      return null;
    }
    initContextWrapper();
    return contextWrapper;
  }

  @Override
  public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return jp.a_2.b(this, super.getDefaultViewModelProviderFactory());
  }

  @Override
  public final void onAttach(Context context) {
    // The superclass attach runs first; the wrapper is built next, and injection comes last.
    super.onAttach(context);
    initContextWrapper();
    if (!injected) {
      injected = true;
      ((ProfileFixFragment_GeneratedInjector) q0()).injectProfileFixFragment((ProfileFixFragment) this);
    }
  }

  @Override
  public final void onAttach(Activity activity) {
    super.onAttach(activity);
    h_2.a_2 wrapper = contextWrapper;
    // The condition holds when no wrapper exists yet, or when kp.f_2.b of the existing wrapper is
    // this same activity object; the result and the message are handed to J.
    com.google.gson.internal.b_2.J(wrapper == null || kp.f_2.b(wrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
    initContextWrapper();
    // Whichever onAttach overload reaches this first injects; the other finds injected already
    // true.
    if (!injected) {
      injected = true;
      ((ProfileFixFragment_GeneratedInjector) q0()).injectProfileFixFragment((ProfileFixFragment) this);
    }
  }

  /**
   * Runs its body only while contextWrapper is null, so the wrapper and hiltContextDetected are
   * fixed by the first caller.
   */
  public final void initContextWrapper() {
    if (contextWrapper == null) {
      contextWrapper = new h_2.a_2(super.getContext(), this);
      hiltContextDetected = hp.a_2.a(super.getContext());
    }
  }

  @Override
  public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
    // Views inflated through the returned inflater receive an h_2.a_2, built from the original
    // inflater and this fragment, as their context.
    return inflater.cloneInContext(new h_2.a_2(inflater, this));
  }

  public volatile kp.f_2 componentManager;

  public final Object componentManagerLock = new Object();

  /**
   * The volatile field with a re-check inside componentManagerLock ensures one kp.f_2 is created
   * even under concurrent first calls.
   */
  @Override
  public final Object q0() {
    if (componentManager == null) {
      synchronized (componentManagerLock) {
        if (componentManager == null) {
          componentManager = new kp.f_2(this);
        }
      }
    }
    return componentManager.q0();
  }
}
