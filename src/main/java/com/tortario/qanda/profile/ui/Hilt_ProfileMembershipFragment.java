/*
 * Base fragment for ProfileMembershipFragment that substitutes a wrapper for the fragment's
 * context and layout inflater, and injects the fragment when it attaches. Both onAttach overloads
 * call initContextWrapper, which creates an h_2.a_2 over super.getContext() once and sets
 * hiltContextDetected. They then cast q0's result to ProfileMembershipFragment_GeneratedInjector
 * and inject. The injected flag stops a second injection. getContext returns the wrapper, not the
 * raw context.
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

public abstract class Hilt_ProfileMembershipFragment<VB extends w6.a_2> extends BaseFragment<VB> implements np.b_2 {
  public h_2.a_2 contextWrapper;

  public boolean injected = false;

  /**
   * Fixed when the wrapper is built; when true, getContext still returns the wrapper after
   * super.getContext() turns null.
   */
  public boolean hiltContextDetected;

  /**
   * Forwards bindingInflater as is to BaseFragment.
   */
  public Hilt_ProfileMembershipFragment(
      n_2<? super LayoutInflater, ? super ViewGroup, ? super Boolean, ? extends VB> bindingInflater) {
    super(bindingInflater);
  }

  /**
   * Only yields null with no base context and hiltContextDetected false, which keeps an early call
   * from wrapping a null context.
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
    // Order matters: super.onAttach, then the wrapper, then injection.
    super.onAttach(context);
    initContextWrapper();
    if (!injected) {
      injected = true;
      ((ProfileMembershipFragment_GeneratedInjector) q0()).injectProfileMembershipFragment((ProfileMembershipFragment) this);
    }
  }

  @Override
  public final void onAttach(Activity activity) {
    super.onAttach(activity);
    h_2.a_2 wrapper = contextWrapper;
    // Satisfied if no wrapper exists yet or if kp.f_2.b applied to the current wrapper is the very
    // activity passed in; both the outcome and the message go to J.
    com.google.gson.internal.b_2.J(wrapper == null || kp.f_2.b(wrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
    initContextWrapper();
    // Only the first onAttach overload to get here injects; the other sees injected already set.
    if (!injected) {
      injected = true;
      ((ProfileMembershipFragment_GeneratedInjector) q0()).injectProfileMembershipFragment((ProfileMembershipFragment) this);
    }
  }

  /**
   * Does nothing once contextWrapper is set, so whichever caller comes first decides the wrapper
   * and hiltContextDetected.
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
    // The cloned inflater gives inflated views a new h_2.a_2, made from the original inflater and
    // this fragment, as their context.
    return inflater.cloneInContext(new h_2.a_2(inflater, this));
  }

  public volatile kp.f_2 componentManager;

  public final Object componentManagerLock = new Object();

  /**
   * Double-checked locking on a volatile field: after the first creation no lock is taken, and the
   * inner check prevents a duplicate kp.f_2.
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
