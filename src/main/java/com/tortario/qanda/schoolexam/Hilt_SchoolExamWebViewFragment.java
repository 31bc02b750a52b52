/*
 * Injects members into SchoolExamWebViewFragment when it is attached. Both onAttach overloads
 * create a wrapped h_2.a_2 context on first use and then call inject(), which runs at most once
 * thanks to the injected flag. getContext() hands out the wrapped context rather than the raw one.
 * Inflaters are cloned around a wrapper tied to this fragment. q0() builds its f_2 manager lazily
 * under a lock, and inject() casts the result to the generated injector.
 */
package com.tortario.qanda.schoolexam;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.lifecycle.ViewModelProvider;

import com.tortario.qanda.baseapp.ui.webview.BaseWebViewFragment;

import kp.f_2;
import kp.h_2;

import vq.n_2;

/** Base class that wraps the fragment context and injects {@link SchoolExamWebViewFragment} on attach. */
public abstract class Hilt_SchoolExamWebViewFragment<VB extends w6.a_2> extends BaseWebViewFragment<VB>
    implements np.b_2 {
  public Hilt_SchoolExamWebViewFragment(n_2<? super LayoutInflater, ? super ViewGroup, ? super Boolean, ? extends VB> inflate) {
    super(inflate);
  }

  public h_2.a_2 componentContext;

  public boolean contextInitialized;

  /**
   * Runs only while componentContext is null, so the wrapper and the flag are computed once, from
   * the first context seen.
   */
  private void initComponentContext() {
    if (componentContext == null) {
      componentContext = new h_2.a_2(super.getContext(), this);
      contextInitialized = hp.a_2.a(super.getContext());
    }
  }

  @Override
  public final Context getContext() {
    // Returns null only when there is no host context and the flag was never set; otherwise it
    // makes sure the wrapper exists.
    if (super.getContext() == null && !contextInitialized) {
      return null;
    }
    initComponentContext();
    return componentContext;
  }

  @Override
  public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return jp.a_2.b(this, super.getDefaultViewModelProviderFactory());
  }

  /**
   * Volatile for the double-checked creation in q0.
   */
  public volatile f_2 componentManager;

  public final Object componentLock = new Object();

  @Override
  public final Object q0() {
    if (componentManager == null) {
      synchronized(componentLock) {
        if (componentManager == null) {
          componentManager = new f_2(this);
        }
      }
    }

    return componentManager.q0();
  }

  @Override
  public final void onAttach(Activity activity) {
    super.onAttach(activity);
    h_2.a_2 wrappedContext = componentContext;
    // The condition holds on first attach, or when the earlier wrapped context, unwrapped by
    // f_2.b, is this same activity.
    com.google.gson.internal.b_2.J(wrappedContext == null
        || f_2.b(wrappedContext) == activity,
        "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
    initComponentContext();
    inject();
  }

  @Override
  public final void onAttach(Context context) {
    super.onAttach(context);
    initComponentContext();
    inject();
  }

  /**
   * If both onAttach overloads run during one attach, this flag keeps the injection to one.
   */
  public boolean injected = false;

  protected void inject() {
    if (!injected) {
      injected = true;
      SchoolExamWebViewFragment_GeneratedInjector injector = (SchoolExamWebViewFragment_GeneratedInjector) q0();
      SchoolExamWebViewFragment unsafeCasted = (SchoolExamWebViewFragment) this;
      injector.injectFragment(unsafeCasted);
    }
  }

  @Override
  public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
    // Every inflater this fragment returns is a clone whose context wraps the original inflater
    // and this fragment.
    return inflater.cloneInContext(new h_2.a_2(inflater, this));
  }
}
