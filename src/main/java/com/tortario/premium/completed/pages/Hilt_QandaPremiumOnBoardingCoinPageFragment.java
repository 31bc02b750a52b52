/*
 * Plain Fragment base that gives QandaPremiumOnBoardingCoinPageFragment a wrapped context and
 * member injection that runs at most once. Attaching builds a FragmentContextWrapper around the
 * parent context through ensureContextWrapper. The injected flag then lets only the first onAttach
 * overload to run call injectMembers on the component from Q. Q lazily creates a
 * FragmentComponentManager under a lock. getContext and onGetLayoutInflater return wrapped
 * contexts, and the ViewModel factory is routed through vk.a_2.b.
 */
package com.tortario.premium.completed.pages;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.internal.managers.ViewComponentManager;

import gd.e;

import xk.b_2;

public abstract class Hilt_QandaPremiumOnBoardingCoinPageFragment extends Fragment implements b_2 {
  public ViewComponentManager.FragmentContextWrapper contextWrapper;

  public boolean parentContextReady;

  public volatile FragmentComponentManager componentManager;

  public final Object componentManagerLock = new Object();

  public boolean injected = false;

  /**
   * Calls the no-argument super, so no content layout is set, unlike the int constructor.
   */
  public Hilt_QandaPremiumOnBoardingCoinPageFragment() {
    super();
  }

  public Hilt_QandaPremiumOnBoardingCoinPageFragment(int contentLayoutId) {
    // the layout is fixed; the argument is not used
    super(2131558665);
  }

  public final void ensureContextWrapper() {
    if (contextWrapper == null) {
      // super.getContext() avoids recursing into the getContext override below.
      contextWrapper = new ViewComponentManager.FragmentContextWrapper(super.getContext(), this);
      parentContextReady = tk.a_2.a(super.getContext());
    }
  }

  @Override
  public final Object Q() {
    if (componentManager == null) {
      synchronized (componentManagerLock) {
        if (componentManager == null) {
          // The second null check inside the lock stops two threads from each creating a manager.
          componentManager = new FragmentComponentManager(this);
        }
      }
    }
    return componentManager.generatedComponent();
  }

  @Override
  public final Context getContext() {
    // Returns null before attach unless parentContextReady was already true.
    if (super.getContext() == null && !parentContextReady) {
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
      // Set before injecting, so if injectMembers throws, no later attach retries it.
      injected = true;
      ((QandaPremiumOnBoardingCoinPageFragment_GeneratedInjector) Q()).injectMembers((QandaPremiumOnBoardingCoinPageFragment) this);
    }
  }

  @Override
  public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
    // A fresh wrapper is made on each call, so inflated views get a wrapped context rather than
    // the inflater's raw one.
    return inflater.cloneInContext(new ViewComponentManager.FragmentContextWrapper(inflater, this));
  }

  @Override
  public final void onAttach(Activity activity) {
    super.onAttach(activity);
    ViewComponentManager.FragmentContextWrapper contextWrapper = this.contextWrapper;
    // The activity comparison happens only when a wrapper already exists, and then the wrapper's
    // activity must be the one now attaching.
    e.r(contextWrapper == null || FragmentComponentManager.findActivity(contextWrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be"
        + " retained.");
    ensureContextWrapper();
    if (!injected) {
      injected = true;
      ((QandaPremiumOnBoardingCoinPageFragment_GeneratedInjector) Q()).injectMembers((QandaPremiumOnBoardingCoinPageFragment) this);
    }
  }

  @Override
  public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return vk.a_2.b(this, super.getDefaultViewModelProviderFactory());
  }
}
