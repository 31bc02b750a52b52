/*
 * Gives a preference fragment its injected dependencies and a context wrapper tied to the
 * fragment. Attachment builds the wrapper, then injects through a lazily created component that
 * later calls reuse. getContext() and the layout inflater both hand out wrappers instead of the
 * raw host context. Both onAttach overloads may run for one attachment, and the shared injected
 * flag limits injection to one call.
 */
package com.tortario.setting.debug;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;
import androidx.preference.PreferenceFragmentCompat;

import hiltcontext.ContextCheck;

import hiltinternal.GeneratedComponentOwner;

import hiltlifecycle.HiltViewModelFactory;

import hiltmanagers.FragmentComponentManager;
import hiltmanagers.ViewComponentManager.FragmentContextWrapper;

public abstract class Hilt_DebugSettingsFragment extends PreferenceFragmentCompat implements
    GeneratedComponentOwner {
  public volatile FragmentComponentManager componentManager;

  public final Object componentManagerLock = new Object();

  /**
   * Created by ensureContextWrapper() and then reused by getContext() for the life of this
   * fragment instance.
   */
  public FragmentContextWrapper contextWrapper;

  /**
   * Read from the base context when the wrapper is first made; while true, getContext() returns
   * the existing wrapper even after the base context is gone.
   */
  public boolean disableContextWrapper;

  public boolean injected = false;

  /**
   * Does nothing once a wrapper exists, so the base context and the flag are captured only on the
   * first call.
   */
  public final void ensureContextWrapper() {
    if (contextWrapper == null) {
      Context custom = super.getContext();
      contextWrapper = new FragmentContextWrapper(custom, this);
      disableContextWrapper = ContextCheck.isGetContextFixDisabled(super.getContext());
    }
  }

  @Override
  public final Context getContext() {
    // Before attachment the base context is null, and by default this returns null instead of
    // wrapping a null context.
    if (super.getContext() == null && !disableContextWrapper) {
      return null;
    }
    ensureContextWrapper();
    return contextWrapper;
  }

  @Override
  public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return HiltViewModelFactory.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
  }

  @Override
  public final void onAttach(Context context) {
    super.onAttach(context);
    ensureContextWrapper();
    if (!injected) {
      injected = true;
      ((DebugSettingsFragment_GeneratedInjector) generatedComponent()).inject((DebugSettingsFragment) this);
    }
  }

  @Override
  public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater result = super.onGetLayoutInflater(savedInstanceState);
    // Each call wraps a fresh wrapper around the inflater, and cloneInContext leaves the
    // superclass inflater unchanged.
    return result.cloneInContext(new FragmentContextWrapper(result, this));
  }

  @Override
  public final Object generatedComponent() {
    // The lock is taken only while the manager is null; the second check stops two racing threads
    // from each creating one.
    if (componentManager  == null) {
      synchronized (componentManagerLock) {
        if (componentManager == null) {
          componentManager = new FragmentComponentManager(this);
        }
      }
    }
    return componentManager.generatedComponent();
  }

  @Override
  public final void onAttach(Activity activity) {
    super.onAttach(activity);
    FragmentContextWrapper contextWrapper = this.contextWrapper;
    // The condition holds when no wrapper exists yet or when the wrapper's activity is the one now
    // attaching, so a second attach to a different activity fails it.
    com.google.gson.internal.b_2.J(contextWrapper == null || FragmentComponentManager.findActivity(contextWrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
    ensureContextWrapper();
    if (!injected) {
      injected = true;
      ((DebugSettingsFragment_GeneratedInjector) generatedComponent()).inject((DebugSettingsFragment) this);
    }
  }
}
