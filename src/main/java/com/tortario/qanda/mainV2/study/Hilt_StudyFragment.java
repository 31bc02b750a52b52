/*
 * A base fragment that wraps its host context in a ContextWrapper tied to this fragment. It
 * injects itself through the generated component and routes layout inflation and the default
 * view-model factory through its own wrappers and ViewModelFactories. Both onAttach overloads
 * build the wrapper before injecting. The injected flag limits injectFragment to one call per
 * instance, and the component manager is created on demand under componentLock.
 */
package com.tortario.qanda.mainV2.study;

import support.Preconditions;
import support.ViewModelFactories;

import components.ComponentManager;
import components.ContextWrapper;

import generated.GeneratedComponent;

import util.DeviceUtils;

import binding.ViewBinding;

import functions.BindingInflater;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import com.tortario.qanda.baseapp.ui.base.BaseFragment;

public abstract class Hilt_StudyFragment<VB extends ViewBinding> extends BaseFragment<VB> implements GeneratedComponent {
  public ContextWrapper componentContext;

  public boolean useContextFallback;

  public volatile ComponentManager componentManager;

  public final Object componentLock = new Object();

  public boolean injected = false;

  public Hilt_StudyFragment(BindingInflater vbFactory) {
    super(vbFactory);
  }

  @Override
  public final void onAttach(Context context) {
    super.onAttach(context);
    initComponentContext();
    if (!injected) {
      injected = true;
      ((StudyFragment_GeneratedInjector) generatedComponent()).injectFragment((StudyFragment) this);
    }
  }

  @Override
  public final void onAttach(Activity activity) {
    super.onAttach(activity);
    ContextWrapper wrapper = componentContext;
    // The check passes on first attach, when the wrapper is still null. Later, it passes only if
    // the wrapper's activity is the activity now being attached.
    Preconditions.checkState(
        wrapper == null || ComponentManager.findActivity(wrapper) == activity,
        "onAttach called multiple times with different Context! "
            + "Hilt Fragments should not be retained.");
    initComponentContext();
    if (!injected) {
      injected = true;
      ((StudyFragment_GeneratedInjector) generatedComponent()).injectFragment((StudyFragment) this);
    }
  }

  @Override
  public final Context getContext() {
    // With no host context, null is returned unless useContextFallback allows handing back the
    // cached wrapper instead. That flag is set from DeviceUtils when the wrapper was built.
    if (super.getContext() == null && !useContextFallback) {
      return null;
    }
    initComponentContext();
    return componentContext;
  }

  public final void initComponentContext() {
    // The wrapper is built once. Later calls keep the first wrapper and the fallback flag, both
    // computed from the same host context.
    if (componentContext == null) {
      componentContext = new ContextWrapper(super.getContext(), /*baseFragment=*/ this);
      useContextFallback = DeviceUtils.shouldUseContextFallback(super.getContext());
    }
  }

  @Override
  public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
    // The clone wraps the inflater returned by super, not componentContext, so views inflated
    // through it get a context tied to this fragment.
    return inflater.cloneInContext(new ContextWrapper(inflater, /*baseFragment=*/ this));
  }

  @Override
  public final Object generatedComponent() {
    // This uses the same double-checked locking as the activity, so exactly one ComponentManager
    // is created per fragment.
    if (componentManager == null) {
      synchronized (componentLock) {
        if (componentManager == null) {
          componentManager = new ComponentManager(/*fragment=*/ this);
        }
      }
    }
    return componentManager.generatedComponent();
  }

  @Override
  public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return ViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
  }
}
