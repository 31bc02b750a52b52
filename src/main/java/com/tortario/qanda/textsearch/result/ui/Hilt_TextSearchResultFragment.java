package com.tortario.qanda.textsearch.result.ui;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.lifecycle.ViewModelProvider;

import com.tortario.qanda.baseapp.ui.base.BaseFragment;

import kp.f_2;
import kp.h_2;

import np.b_2;

import vq.n_2;

public abstract class Hilt_TextSearchResultFragment<VB extends w6.a_2> extends BaseFragment<VB> implements b_2 {
  public volatile f_2 componentManager;

  public final Object componentLock = new Object();

  public boolean disableGetContextFix;

  public h_2.a_2 componentContext;

  public boolean injected = false;

  public Hilt_TextSearchResultFragment(n_2<? super LayoutInflater, ? super ViewGroup, ? super Boolean, ? extends VB> bindingInflater) {
    super(bindingInflater);
  }

  @Override
  public final Context getContext() {
    if (super.getContext() == null && !disableGetContextFix) {
      return null;
    }
    initializeComponentContext();
    return componentContext;
  }

  public final void initializeComponentContext() {
    if (componentContext == null) {
      Context context = super.getContext();
      componentContext = new h_2.a_2(context, this);
      disableGetContextFix = hp.a_2.a(super.getContext());
    }
  }

  @Override
  public final void onAttach(Activity activity) {
    super.onAttach(activity);
    h_2.a_2 context = componentContext;
    com.google.gson.internal.b_2.J(context == null
          || f_2.b(context) == activity,
    "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");

    initializeComponentContext();
    if (!injected) {
      injected = true;
      ((TextSearchResultFragment_GeneratedInjector) this.q0()).inject(((TextSearchResultFragment) this));
    }
  }

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    initializeComponentContext();
    // Members are injected only on the first attach.
    if (!injected) {
      injected = true;
      ((TextSearchResultFragment_GeneratedInjector) this.q0()).inject(((TextSearchResultFragment) this));
    }
  }

  @Override
  public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
    return inflater.cloneInContext(new h_2.a_2(inflater, this));
  }

  @Override
  public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return jp.a_2.b(
        this, super.getDefaultViewModelProviderFactory());
  }

  @Override
  public final Object q0() {
    if (componentManager == null) {
      synchronized (componentLock) {
        if (componentManager == null) {
          componentManager = new f_2(this);
        }
      }
    }
    return componentManager.q0();
  }
}
