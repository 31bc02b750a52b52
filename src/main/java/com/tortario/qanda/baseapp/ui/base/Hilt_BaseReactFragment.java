/*
 * Base React fragment that wraps its context in l_2, runs member injection once on attach, and
 * lazily creates an f_2 component manager. Both onAttach overloads build the wrapper before
 * calling X, so the component is created after a context exists. X builds the manager under
 * componentManagerLock with double-checked locking and returns its component. getContext and
 * onGetLayoutInflater hand out wrapped objects instead of the raw ones.
 */
package com.tortario.qanda.baseapp.ui.base;

import Hp.k_2;
import Hp.m_2;

import Ym.f_2;
import Ym.l_2;

import a.a_2;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.f0_2;

import com.facebook.react.o_2;

public abstract class Hilt_BaseReactFragment extends o_2 implements an.b_2 {
  public l_2 contextWrapper;

  public boolean hasDeviceContext;

  public volatile f_2 componentManager;

  public final Object componentManagerLock = new Object();

  public boolean injected = false;

  @Override
  public final void onAttach(Context context) {
    super.onAttach(context);
    initContextWrapper();
    // Whichever onAttach overload runs first performs injection; the flag makes every later attach
    // skip it.
    if (!injected) {
      injected = true;
      BaseReactFragment_GeneratedInjector baseReactFragment_GeneratedInjector = (BaseReactFragment_GeneratedInjector) X();
      baseReactFragment_GeneratedInjector.inject((BaseReactFragment) this);
    }
  }

  @Override
  public final void onAttach(Activity activity) {
    super.onAttach(activity);
    // The condition holds when no wrapper exists yet, or when f_2.c of the existing wrapper is
    // this same activity.
    k_2.r(contextWrapper == null || f_2.c(contextWrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
    initContextWrapper();
    if (!injected) {
      injected = true;
      BaseReactFragment_GeneratedInjector baseReactFragment_GeneratedInjector = (BaseReactFragment_GeneratedInjector) X();
      baseReactFragment_GeneratedInjector.inject((BaseReactFragment) this);
    }
  }

  /**
   * Returns the generated component of this fragment.
   */
  @Override
  public final Object X() {
    if (componentManager == null) {
      synchronized (componentManagerLock) {
        if (componentManager == null) {
          componentManager = new f_2(this);
        }
      }
    }
    return componentManager.X();
  }

  @Override
  public final Context getContext() {
    // Returns null only while detached with no device context; otherwise the wrapper is built on
    // demand and returned instead of the host context.
    if (super.getContext() == null && !hasDeviceContext) {
      return null;
    }
    initContextWrapper();
    return contextWrapper;
  }

  @Override
  public final f0_2 getDefaultViewModelProviderFactory() {
    return m_2.V(this, super.getDefaultViewModelProviderFactory());
  }

  public final void initContextWrapper() {
    // The wrapper and hasDeviceContext are set together, once; later calls keep the first wrapper
    // even if the super context has changed.
    if (contextWrapper == null) {
      contextWrapper = new l_2(super.getContext(), this);
      hasDeviceContext = a_2.v(super.getContext());
    }
  }

  @Override
  public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
    // The clone uses an l_2 built from the original inflater and this fragment, so views inflated
    // through it see that wrapper.
    return inflater.cloneInContext(new l_2(inflater, this));
  }
}
