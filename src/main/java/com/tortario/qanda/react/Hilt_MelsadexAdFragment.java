/*
 * Serves as the base of an ad dialog fragment. On either attach overload it wraps the superclass
 * context once, then injects itself a single time through the object X() returns. X() builds its
 * Ym.f_2 holder lazily under componentManagerLock. getContext hands out the wrapper, the inflater
 * is cloned into a new Ym.l_2, and the ViewModel factory comes from m_2.V applied to the
 * superclass factory.
 */
package com.tortario.qanda.react;

import Hp.m_2;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import com.tortario.qanda.advertisement.common.ui.BaseAdDialogFragment;

import w2.l_2;

/**
 * Both inject calls cast this to MelsadexAdFragment, so only that subclass may extend this base.
 */
public abstract class Hilt_MelsadexAdFragment<Binding extends l_2> extends BaseAdDialogFragment<Binding>
    implements an.b_2 {
  /**
   * Volatile so that the unlocked first null check in X() cannot see a half-built holder published
   * by another thread.
   */
  public volatile Ym.f_2 componentManager;

  public final Object componentManagerLock = new Object();

  /**
   * Null until initializeComponentContext runs; that method only assigns it while it is null, so
   * the first wrapper is kept.
   */
  public Ym.l_2 componentContext;

  public boolean disableGetContextFix;

  /**
   * Set to true before inject runs, so a later call of either onAttach overload skips injection.
   */
  public boolean injected = false;

  @Override
  public final void onAttach(Context context) {
    super.onAttach(context);
    initializeComponentContext();
    if (!injected) {
      injected = true;
      ((MelsadexAdFragment_GeneratedInjector) X()).inject((MelsadexAdFragment) this);
    }
  }

  @Override
  public final void onAttach(Activity activity) {
    super.onAttach(activity);
    Ym.l_2 wrapper = componentContext;
    // The condition passes when no wrapper exists yet, or when Ym.f_2.c of the wrapper is this
    // same activity.
    Hp.k_2.r(wrapper == null
        || Ym.f_2.c(wrapper) == activity, "onAttach called multiple times with different Context! "
            + "Hilt Fragments should not be retained.");
    initializeComponentContext();
    if (!injected) {
      injected = true;
      ((MelsadexAdFragment_GeneratedInjector) X()).inject((MelsadexAdFragment) this);
    }
  }

  @Override
  public final Object X() {
    if (componentManager == null) {
      synchronized (componentManagerLock) {
        if (componentManager == null) {
          componentManager = new Ym.f_2(this);
        }
      }
    }
    return componentManager.X();
  }

  @Override
  public final Context getContext() {
    // When detached and disableGetContextFix is false, this returns null; if the flag was set true
    // at initialization, the earlier wrapper is returned instead.
    if (super.getContext() == null && !disableGetContextFix) {
      return null;
    }
    initializeComponentContext();
    return componentContext;
  }

  @Override
  public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return m_2.V(this, super.getDefaultViewModelProviderFactory());
  }

  @Override
  public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
    // Each call wraps the inflater in a new Ym.l_2 rather than reusing componentContext.
    return inflater.cloneInContext(new Ym.l_2(inflater, this));
  }

  public final void initializeComponentContext() {
    if (componentContext == null) {
      componentContext = new Ym.l_2(super.getContext(), this);
      disableGetContextFix = a.a_2.v(super.getContext());
    }
  }
}
