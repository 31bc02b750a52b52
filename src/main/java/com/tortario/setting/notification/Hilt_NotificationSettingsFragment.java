/*
 * Provides a preference fragment with injected dependencies and a context wrapper bound to the
 * fragment. Attaching builds the wrapper and then injects through a component from a lazily
 * created, reused manager. getContext() and the layout inflater return wrappers rather than the
 * raw host context. Either onAttach overload may run for one attachment, and the shared injected
 * flag ensures injection happens once.
 */
package com.tortario.setting.notification;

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

public abstract class Hilt_NotificationSettingsFragment extends PreferenceFragmentCompat implements
    GeneratedComponentOwner {
  public volatile FragmentComponentManager componentManager;

  public final Object componentManagerLock = new Object();

  /**
   * Built by ensureContextWrapper() on first need and then returned by getContext() for the rest
   * of this fragment instance's life.
   */
  public FragmentContextWrapper contextWrapper;

  /**
   * Taken from the base context when the wrapper is made; while true, getContext() hands out the
   * existing wrapper even when the base context is null.
   */
  public boolean disableContextWrapper;

  public boolean injected = false;

  /**
   * No-op once the wrapper exists, so the base context and the flag are read only the first time.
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
    // Until attachment the base context is null, and by default this returns null rather than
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
      ((NotificationSettingsFragment_GeneratedInjector) generatedComponent()).inject((NotificationSettingsFragment) this);
    }
  }

  @Override
  public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater result = super.onGetLayoutInflater(savedInstanceState);
    // A new wrapper is made on every call, and cloneInContext returns a copy, leaving the
    // superclass inflater as it was.
    return result.cloneInContext(new FragmentContextWrapper(result, this));
  }

  @Override
  public final Object generatedComponent() {
    // The lock is entered only while the manager is null; the recheck inside stops two racing
    // threads from both creating one.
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
    // The condition is true when there is no wrapper yet or when the wrapper's activity matches
    // the attaching one, so reattaching to another activity fails it.
    com.google.gson.internal.b_2.J(contextWrapper == null || FragmentComponentManager.findActivity(contextWrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
    ensureContextWrapper();
    if (!injected) {
      injected = true;
      ((NotificationSettingsFragment_GeneratedInjector) generatedComponent()).inject((NotificationSettingsFragment) this);
    }
  }
}
