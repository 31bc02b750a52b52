/*
 * Hilt base for SearchLoadingVideoAdsFragment. It builds the fragment component lazily, wraps the
 * host context, and injects the fragment once on first attach. Both onAttach overloads share the
 * injected flag and the single contextWrapper, so whichever runs first performs injection and the
 * other skips it. getContext and onGetLayoutInflater hand out wrapper contexts instead of the raw
 * one.
 */
package com.tortario.qanda.advertisement.search.ui;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.ViewModelProvider;

import com.tortario.qanda.advertisement.common.ui.BaseAdDialogFragment;

import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.internal.managers.ViewComponentManager;

import gd.e;

public abstract class Hilt_SearchLoadingVideoAdsFragment<Binding extends ViewDataBinding> extends BaseAdDialogFragment<Binding> implements xk.b_2 {
  /**
   * Null until the first attach, then reused for the rest of the fragment's life.
   */
  public ViewComponentManager.FragmentContextWrapper contextWrapper;

  /**
   * Records tk.a_2.a's result for the context at wrapper creation. When true, getContext still
   * returns the wrapper after the base context has gone null.
   */
  public boolean contextFixNeeded;

  public Hilt_SearchLoadingVideoAdsFragment() {
    super(2131559041);
  }

  /**
   * Volatile so the unlocked null check in Q() sees a fully built manager.
   */
  public volatile FragmentComponentManager componentManager;

  public final Object componentManagerLock = new Object();

  /**
   * Shared by both onAttach overloads so injectFragment runs at most once per instance.
   */
  public boolean injected = false;

  @Override
  public final Object Q() {
    // Double-checked locking: only the first caller builds the manager, and later calls skip the
    // lock.
    if (componentManager == null) {
      synchronized (componentManagerLock) {
        if (componentManager == null) {
          componentManager = new FragmentComponentManager(this);
        }
      }
    }
    return componentManager.Q();
  }

  public final void ensureContextWrapper() {
    if (contextWrapper == null) {
      contextWrapper = new ViewComponentManager.FragmentContextWrapper(super.getContext(), this);
      contextFixNeeded = tk.a_2.a(super.getContext());
    }
  }

  @Override
  public final Context getContext() {
    // Before attach (base context null, no fix recorded), this returns null instead of wrapping a
    // null context.
    if (super.getContext() == null && !contextFixNeeded) {
      return null;
    }
    ensureContextWrapper();
    return contextWrapper;
  }

  @Override
  public final void onAttach(Context context) {
    super.onAttach(context);
    ensureContextWrapper();
    if (!injected) {
      injected = true;
      SearchLoadingVideoAdsFragment_GeneratedInjector injector = (SearchLoadingVideoAdsFragment_GeneratedInjector) Q();
      SearchLoadingVideoAdsFragment fragment = (SearchLoadingVideoAdsFragment) this;
      injector.injectFragment(fragment);
    }
  }

  @Override
  public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
    // Views inflated through this inflater see the fragment's wrapper context instead of the
    // host's.
    return inflater.cloneInContext(new ViewComponentManager.FragmentContextWrapper(inflater, this));
  }

  @Override
  public final void onAttach(Activity activity) {
    super.onAttach(activity);
    final ViewComponentManager.FragmentContextWrapper context = contextWrapper;
    // A first attach has no wrapper and always passes. Later attaches must resolve to this same
    // activity.
    e.r(context == null || FragmentComponentManager.findActivity(context) == activity,
        "onAttach called multiple times with different Context! "
        + "Hilt Fragments should not be retained.");
    ensureContextWrapper();
    if (!injected) {
      injected = true;
      SearchLoadingVideoAdsFragment_GeneratedInjector injector = (SearchLoadingVideoAdsFragment_GeneratedInjector) Q();
      SearchLoadingVideoAdsFragment fragment = (SearchLoadingVideoAdsFragment) this;
      injector.injectFragment(fragment);
    }
  }

  @Override
  public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    // The superclass default factory is passed through vk.a_2.b, whose result is returned.
    return vk.a_2.b(this,
        super.getDefaultViewModelProviderFactory());
  }
}
