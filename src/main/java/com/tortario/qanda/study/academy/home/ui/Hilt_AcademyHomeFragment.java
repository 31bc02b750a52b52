/*
 * Base fragment that attaches a Hilt fragment component to AcademyHomeFragment. On attach it wraps
 * the host context in a FragmentContextWrapper, builds a FragmentComponentManager lazily, and
 * injects the fragment once through AcademyHomeFragment_GeneratedInjector. getContext and
 * onGetLayoutInflater hand out the wrapped context instead of the raw one. The injected flag keeps
 * the two onAttach overloads from injecting twice.
 */
package com.tortario.qanda.study.academy.home.ui;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.lifecycle.ViewModelProvider;

import binding.LayoutBinding;

import com.tortario.qanda.baseapp.ui.base.BaseFragment;

import component.GeneratedComponentHolder;

import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.internal.managers.ViewComponentManager;

import function.TriFunction;

public abstract class Hilt_AcademyHomeFragment<VB extends LayoutBinding> extends BaseFragment<VB>
    implements GeneratedComponentHolder {
  /**
   * Built on the first attach and kept from then on; it is null until then.
   */
  public ViewComponentManager.FragmentContextWrapper componentContext;

  /**
   * Set once, together with componentContext; when true, getContext keeps returning the wrapper
   * even after the base fragment has lost its context.
   */
  public boolean disableGetContextFix;

  public volatile FragmentComponentManager componentManager;

  public final Object componentLock = new Object();

  /**
   * Set before the injector runs, so a later onAttach call from either overload skips injection.
   */
  public boolean injected = false;

  public Hilt_AcademyHomeFragment(TriFunction<? super LayoutInflater, ? super ViewGroup, ? super Boolean, ? extends VB> bindingInflater) {
    super(bindingInflater);
  }

  @Override
  public final Object generatedComponent() {
    // Lazily creates the component manager once, guarded by a double-checked lock
    if (componentManager == null) {
      synchronized (componentLock) {
        if (componentManager == null) {
          componentManager = new FragmentComponentManager(this);
        }
      }
    }
    return componentManager.generatedComponent();
  }

  public final void initializeComponentContext() {
    // The guard makes repeated attaches reuse the first wrapper, which the Activity overload of
    // onAttach checks against.
    if (componentContext == null) {
      componentContext = new ViewComponentManager.FragmentContextWrapper(super.getContext(), this);
      disableGetContextFix = io.GetContextFix.isDisabled(super.getContext());
    }
  }

  @Override
  public final Context getContext() {
    // When the fragment is detached and the fix is enabled, this returns null rather than the
    // stale wrapper.
    if (super.getContext() == null && !disableGetContextFix) {
      return null;
    }
    initializeComponentContext();
    return componentContext;
  }

  @Override
  public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return viewmodel.DefaultFactories.forFragment(this, super.getDefaultViewModelProviderFactory());
  }

  @Override
  public final void onAttach(Context context) {
    super.onAttach(context);
    initializeComponentContext();
    if (!injected) {
      injected = true;
      AcademyHomeFragment_GeneratedInjector injector = (AcademyHomeFragment_GeneratedInjector) generatedComponent();
      AcademyHomeFragment fragment = (AcademyHomeFragment) this;
      injector.injectAcademyHomeFragment(fragment);
    }
  }

  @Override
  public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
    // The clone's context is a wrapper tied to this fragment, so views it inflates can reach the
    // fragment's component.
    return inflater.cloneInContext(new ViewComponentManager.FragmentContextWrapper(inflater, this));
  }

  @Override
  public final void onAttach(Activity activity) {
    super.onAttach(activity);
    ViewComponentManager.FragmentContextWrapper wrapper = componentContext;
    // Fails when a wrapper from an earlier attach belongs to a different activity, as happens with
    // a retained fragment.
    util.Checks.checkState(wrapper == null || FragmentComponentManager.findActivity(wrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
    initializeComponentContext();
    if (!injected) {
      injected = true;
      AcademyHomeFragment_GeneratedInjector injector = (AcademyHomeFragment_GeneratedInjector) generatedComponent();
      AcademyHomeFragment fragment = (AcademyHomeFragment) this;
      injector.injectAcademyHomeFragment(fragment);
    }
  }
}
