/*
 * Abstract fragment base that wraps its context and injects its dependencies once on attach.
 * ensureContextWrapper() creates contextWrapper from the superclass context on first need and
 * records contextAvailable at the same time. Both onAttach overloads share the injected flag, so
 * whichever runs first casts Q() to CategoryCommunityFragment_GeneratedInjector and calls
 * injectMembers, and the other one skips injection.
 */
package com.tortario.qanda.community.ui.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.o0_2;

import com.tortario.qanda.baseapp.ui.base.BaseMVVMFragment;
import com.tortario.qanda.baseapp.ui.base.BaseViewModelV2;

import dagger.hilt.android.internal.managers.ViewComponentManager$FragmentContextWrapper;
import dagger.hilt.android.internal.managers.f_2;

import gd.e;

public abstract class Hilt_CategoryCommunityFragment<Binding extends ViewDataBinding, VM extends BaseViewModelV2> extends BaseMVVMFragment<Binding, VM> implements xk.b_2 {
  public ViewComponentManager$FragmentContextWrapper contextWrapper;

  public boolean contextAvailable;

  public volatile f_2 componentManager;

  public final Object componentManagerLock = new Object();

  public boolean injected = false;

  /**
   * layoutId goes straight to BaseMVVMFragment; nothing in this class reads it.
   */
  public Hilt_CategoryCommunityFragment(int layoutId) {
    super(layoutId);
  }

  // Lazily creates the component manager with double-checked locking
  @Override
  public final Object Q() {
    // The unlocked check keeps later calls lock-free, and the second check inside the lock stops
    // two racing threads from each creating a manager.
    if (componentManager == null) {
      synchronized (componentManagerLock) {
        if (componentManager == null) {
          componentManager = new f_2(this);
        }
      }
    }
    return componentManager.Q();
  }

  public final void ensureContextWrapper() {
    if (contextWrapper == null) {
      contextWrapper = new ViewComponentManager$FragmentContextWrapper(super.getContext(), this);
      contextAvailable = tk.a_2.a(super.getContext());
    }
  }

  @Override
  public final Context getContext() {
    // Trace: before attach, a null super context with a false flag returns null. After the wrapper
    // is built with contextAvailable true, the wrapper keeps being returned even once the super
    // context is null.
    if (super.getContext() == null && !contextAvailable) {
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
      ((CategoryCommunityFragment_GeneratedInjector) Q()).injectMembers((CategoryCommunityFragment) this);
    }
  }

  @Override
  public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
    // Every call wraps the inflater in a new wrapper rather than reusing contextWrapper, so views
    // inflated through the clone see that wrapper as their context.
    return inflater.cloneInContext(new ViewComponentManager$FragmentContextWrapper(inflater, this));
  }

  @Override
  public final void onAttach(Activity activity) {
    super.onAttach(activity);
    ViewComponentManager$FragmentContextWrapper wrapper = contextWrapper;
    // True on first attach, when no wrapper exists yet, or when f_2.b(wrapper) is the very same
    // Activity instance.
    e.r(wrapper == null || f_2.b(wrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
    ensureContextWrapper();
    if (!injected) {
      injected = true;
      ((CategoryCommunityFragment_GeneratedInjector) Q()).injectMembers((CategoryCommunityFragment) this);
    }
  }

  @Override
  public final o0_2.b_2 getDefaultViewModelProviderFactory() {
    return vk.a_2.b(this, super.getDefaultViewModelProviderFactory());
  }
}
