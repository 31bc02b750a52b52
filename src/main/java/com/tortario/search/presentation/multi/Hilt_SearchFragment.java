/*
 * Base for SearchFragment that injects it on attach through a lazily created component manager.
 * Both onAttach overloads build a context wrapper around the host context once and then inject
 * once, sharing the injected flag. getContext returns that wrapper, and onGetLayoutInflater clones
 * the inflater with a new wrapper around it. As a result, views and callers see the wrapped
 * context rather than the raw one.
 */
package com.tortario.search.presentation.multi;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;
import androidx.viewbinding.ViewBinding;

import com.tortario.qanda.baseapp.ui.webview.BaseWebViewFragment;

public abstract class Hilt_SearchFragment<VB extends ViewBinding> extends BaseWebViewFragment<VB> implements
        wi.b_2 {
  /**
   * Created once in initializeComponentContext and returned by getContext from then on.
   */
  public ui.l_2 contextWrapper;

  /**
   * Set only together with contextWrapper, from D5.g_2.z applied to the base context.
   */
  public boolean disableGetContext;

  /**
   * Volatile so the double-checked null test in F0() sees a fully built manager from any thread.
   */
  public volatile ui.f_2 componentManager;

  public final Object componentLock = new Object();

  public boolean injected = false;

  public Hilt_SearchFragment(jj.l_2 bindingFactory) {
    super(bindingFactory);
  }

  @Override
  public final Object F0() {
    if (componentManager == null) {
      synchronized (componentLock) {
        if (componentManager == null) {
          componentManager = new ui.f_2(this);
        }
      }
    }
    return componentManager.F0();
  }

  public final void initializeComponentContext() {
    // The null check makes repeated attach calls reuse the first wrapper and keep the flag
    // computed then.
    if (contextWrapper == null) {
      contextWrapper = new ui.l_2(super.getContext(), this);
      disableGetContext = D5.g_2.z(super.getContext());
    }
  }

  @Override
  public final Context getContext() {
    // Returns null while detached unless disableGetContext is true. Because that flag is set only
    // with the wrapper, in that case the existing wrapper is returned even after the base context
    // goes null.
    if (super.getContext() == null && !disableGetContext) {
      return null;
    }
    initializeComponentContext();
    return contextWrapper;
  }

  @Override
  public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return com.facebook.appevents.e_2.E(this, super.getDefaultViewModelProviderFactory());
  }


  @Override
  public final void onAttach(Context context) {
    super.onAttach(context);
    // Wrapper is built before injection, so getContext already returns it while injection runs.
    initializeComponentContext();
      // Shared with the other onAttach overload, so whichever runs first injects and the other
      // skips.
      if (!injected) {
          injected = true;
          ((SearchFragment_GeneratedInjector) F0()).inject((SearchFragment) this);
      }
  }

  @Override
  public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
    // A new wrapper is built around the inflater on every call instead of reusing contextWrapper.
    return inflater.cloneInContext(new ui.l_2(inflater, this));
  }

  @Override
  public final void onAttach(Activity activity) {
    super.onAttach(activity);
    ui.l_2 contextWrapper = this.contextWrapper;
    // The condition holds when no wrapper exists yet or ui.f_2.c(contextWrapper) returns this same
    // activity.
    nd.a_2.k(contextWrapper == null || ui.f_2.c(contextWrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
    initializeComponentContext();
        if (!injected) {
            injected = true;
            ((SearchFragment_GeneratedInjector) F0()).inject((SearchFragment) this);
        }
  }

}
