/*
 * Base for a bottom sheet dialog fragment that, when attached, builds an l_2 from the attached
 * context and this fragment and injects the fragment once through the object that X() returns. X()
 * lazily creates one f_2 under componentLock and returns its X() result. getContext and
 * onGetLayoutInflater each supply l_2 instances, while the default view model factory goes through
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

/** Hilt base for CropDeletionBottomSheetFragment: wraps its context and injects it on attach. */
public abstract class Hilt_CropDeletionBottomSheetFragment extends BaseBottomSheetDialogFragment implements b_2 {
  public l_2 contextWrapper;

  public boolean contextFlag;

  /**
   * Volatile, so a thread reading it without the lock in X() never sees a partly built f_2.
   */
  public volatile f_2 componentManager;

  public final Object componentLock = new Object();

  public boolean injected = false;

  @Override
  public final void onAttach(Activity activity) {
    super.onAttach(activity);
    l_2 contextWrapper = this.contextWrapper;
    // Passes when there is no wrapper yet, or when f_2.c of the current wrapper is the same
    // activity being attached.
    k_2.r(contextWrapper == null || f_2.c(contextWrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
    this.ensureContextWrapper();
    // Both onAttach overloads share this flag, so inject runs at most once per instance.
    if (!injected) {
      injected = true;
      ((CropDeletionBottomSheetFragment_GeneratedInjector) X()).inject((CropDeletionBottomSheetFragment) this);
    }
  }

  @Override
  public final void onAttach(Context context) {
    super.onAttach(context);
    this.ensureContextWrapper();
    if (!injected) {
      injected = true;
      ((CropDeletionBottomSheetFragment_GeneratedInjector) X()).inject((CropDeletionBottomSheetFragment) this);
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
    // Double-checked locking: the field is tested again inside the lock, so two racing threads
    // create only one f_2.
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
    // Null is returned only when the base context is null and contextFlag is false; any other case
    // yields the wrapper, built on demand.
    if (super.getContext() == null && !this.contextFlag) {
      return null;
    }
    ensureContextWrapper();
    return contextWrapper;
  }

  public Hilt_CropDeletionBottomSheetFragment() {
    super(2131558876);
  }
}
