/*
 * Base for a bottom sheet dialog fragment that, on attach, builds an l_2 from the attached context
 * and this fragment, then injects the fragment once through the object returned by X(). X()
 * creates its f_2 lazily under a lock and returns that f_2's own X() result. getContext and
 * onGetLayoutInflater both hand out l_2 instances, and the view model factory is passed through
 * m_2.V.
 */
package com.tortario.crop.presentation;

import Hp.k_2;
import Hp.m_2;

import Ym.f_2;
import Ym.l_2;

import a.a_2;

import an.b_2;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import com.tortario.qanda.baseapp.ui.base.BaseBottomSheetDialogFragment;

/** Hilt base for CameraCropPremiumDialog: wraps its context and injects it on attach. */
public abstract class Hilt_CameraCropPremiumDialog extends BaseBottomSheetDialogFragment implements b_2 {
  public l_2 contextWrapper;

  public boolean contextFlag;

  /**
   * Volatile so that the unlocked null check in X() sees a fully assigned f_2.
   */
  public volatile f_2 componentManager;

  public final Object componentLock = new Object();

  public boolean injected = false;

  @Override
  public final void onAttach(Activity activity) {
    super.onAttach(activity);
    l_2 contextWrapper = this.contextWrapper;
    // The condition holds when no wrapper exists yet, or when f_2.c of the existing wrapper
    // returns this same activity.
    k_2.r(contextWrapper == null || f_2.c(contextWrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
    this.ensureContextWrapper();
    // Either onAttach overload may run for an attach; this flag keeps injection to a single call.
    if (!injected) {
      injected = true;
      ((CameraCropPremiumDialog_GeneratedInjector) X()).inject((CameraCropPremiumDialog) this);
    }
  }

  @Override
  public final void onAttach(Context context) {
    super.onAttach(context);
    this.ensureContextWrapper();
    if (!injected) {
      injected = true;
      ((CameraCropPremiumDialog_GeneratedInjector) X()).inject((CameraCropPremiumDialog) this);
    }
  }

  /** Creates the context wrapper once, from the context the fragment is attached to. */
  public final void ensureContextWrapper() {
    if (this.contextWrapper == null) {
      this.contextWrapper = new l_2(super.getContext(), this);
      this.contextFlag = a_2.v(super.getContext());
    }
  }

  @Override
  public final Object X() {
    // Double-checked locking: only the first caller to find the field still null while holding the
    // lock builds the f_2.
    if (this.componentManager == null) {
      synchronized (this.componentLock) {
        if (this.componentManager == null) {
          this.componentManager =
              new f_2(this);
        }
      }
    }
    return this.componentManager.X();
  }

  @Override
  public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return m_2.V(this, super.getDefaultViewModelProviderFactory());
  }

  @Override
  public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
    return inflater.cloneInContext(new l_2(inflater, this));
  }

  @Override
  public final Context getContext() {
    // Returns null only when the base context is null and contextFlag is false; otherwise it
    // returns the wrapper, creating it if absent.
    if (super.getContext() == null && !this.contextFlag) {
      return null;
    }
    ensureContextWrapper();
    return contextWrapper;
  }

  public Hilt_CameraCropPremiumDialog() {
    super(2131558873);
  }
}
