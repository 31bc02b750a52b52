/*
 * Base class for NoticeListFragment that adds a wrapped context, a lazily built component and
 * one-time field injection to BaseFragment. The constructor only forwards the view-binding inflate
 * function. Each onAttach overload creates the context wrapper before generatedComponent supplies
 * the injector. The injected flag keeps injection to one pass. getContext, the layout inflater and
 * the ViewModel factory all go through this fragment's component.
 */
package com.tortario.notice.presentation;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.lifecycle.ViewModelProvider;
import androidx.viewbinding.ViewBinding;

import com.tortario.qanda.baseapp.ui.base.BaseFragment;

import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.internal.managers.ViewComponentManager;

import kotlin.jvm.functions.Function3;

import np.b_2;

public abstract class Hilt_NoticeListFragment<VB extends ViewBinding> extends BaseFragment<VB>
    implements b_2 {
  public ViewComponentManager.FragmentContextWrapper componentContext;

  /**
   * Read by getContext. It is set only when the wrapper is first made.
   */
  public boolean usesHiltContext;

  /**
   * Volatile so that a thread seeing it non-null outside the lock also sees the finished manager.
   */
  public volatile FragmentComponentManager componentManager;

  public final Object componentLock = new Object();

  /**
   * Prevents a second injection when both onAttach overloads run for the same attach.
   */
  public boolean injected = false;

  public Hilt_NoticeListFragment(
      Function3<? super LayoutInflater, ? super ViewGroup, ? super Boolean, ? extends VB> inflateFactory) {
    // Passes the function that builds VB from inflater, parent and attach flag straight to
    // BaseFragment.
    super(inflateFactory);
  }

  @Override
  public final Context getContext() {
    // Returns null only while detached with the flag on. With the flag off, the existing wrapper
    // is still returned after detach.
    if (super.getContext() == null && !usesHiltContext) {
      return null;
    }
    ensureComponentContext();
    return componentContext;
  }

  @Override
  public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
  }

  @Override
  public final void onAttach(Activity activity) {
    super.onAttach(activity);
    // The wrapper holds the first host, so reattaching to a different activity is rejected here.
    com.google.gson.internal.b_2.J(componentContext == null ||
        FragmentComponentManager.findActivity(componentContext) == activity,
        "onAttach called multiple times with different Context! Hilt Fragments should not be "
        + "retained.");
    ensureComponentContext();
    if (!injected) {
      injected = true;
      ((NoticeListFragment_GeneratedInjector) generatedComponent()).inject((NoticeListFragment) this);
    }
  }

  @Override
  public final void onAttach(Context context) {
    super.onAttach(context);
    ensureComponentContext();
    if (!injected) {
      injected = true;
      ((NoticeListFragment_GeneratedInjector) generatedComponent()).inject((NoticeListFragment) this);
    }
  }

  @Override
  public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater result = super.onGetLayoutInflater(savedInstanceState);
    // The cloned inflater uses a wrapper around this fragment, so views inflated for it reach the
    // fragment's component.
    return result.cloneInContext(new ViewComponentManager.FragmentContextWrapper(result, this));
  }

  // Creates the component manager lazily with double-checked locking.
  @Override
  public final Object generatedComponent() {
    if (componentManager == null) {
      synchronized (componentLock) {
        if (componentManager == null) {
          componentManager = new FragmentComponentManager(this);
        }
      }
    }
    return componentManager.generatedComponent();
  }

  // Wraps the host context once so that injected dependencies see the Hilt context.
  public final void ensureComponentContext() {
    if (componentContext == null) {
      this.componentContext = new ViewComponentManager.FragmentContextWrapper(super.getContext(), this);
      this.usesHiltContext = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
    }
  }
}
