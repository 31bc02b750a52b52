/*
 * Base for the teacher profile dialog that ties it to a fragment component. On attach it builds
 * one FragmentContextWrapper around the host context and injects on the first attach only.
 * getContext returns that wrapper, and the layout inflater is rebound to a fresh wrapper.
 * generatedComponent creates the FragmentComponentManager lazily under a lock, and view models
 * come through HiltViewModelFactory.forFragment.
 */
package com.tortario.qanda.teacher.ui;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.fragment.app.DialogFragment;
import androidx.lifecycle.ViewModelProvider;

import flags.ContextCheck;

import managers.FragmentComponentManager;
import managers.ContextWrappers;

import components.GeneratedComponentOwner;

import viewmodels.HiltViewModelFactory;

public abstract class Hilt_TeacherProfileDialog extends DialogFragment implements GeneratedComponentOwner {

  public ContextWrappers.FragmentContextWrapper componentContext;

  /**
   * Set from ContextCheck.isEnabled on the base context; while false, getContext returns null
   * before attachment instead of building a wrapper.
   */
  public boolean disableGetContextFix;

  public volatile FragmentComponentManager componentManager;

  public final Object componentManagerLock = new Object();

  public boolean injected = false;

  public final void initializeComponentContext() {
    // The wrapper is built once per instance, and later calls keep the first wrapper even if the
    // base context changes.
    if (componentContext == null) {
      Context context = super.getContext();
      componentContext = new ContextWrappers.FragmentContextWrapper(context, this);
      disableGetContextFix = ContextCheck.isEnabled(super.getContext());
    }
  }

  @Override
  public final Context getContext() {
    // Before attachment there is no context to wrap unless the fix flag says otherwise.
    if (super.getContext() == null && !disableGetContextFix) {
      return null;
    }
    initializeComponentContext();
    return componentContext;
  }

  @Override
  public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return HiltViewModelFactory.forFragment(this, super.getDefaultViewModelProviderFactory());
  }

  @Override
  public final void onAttach(Context context) {
    super.onAttach(context);
    initializeComponentContext();
    // Both onAttach overloads share this flag, so injection runs on the first attach only.
    if (!injected) {
      injected = true;
      TeacherProfileDialog_GeneratedInjector injector = (TeacherProfileDialog_GeneratedInjector) generatedComponent();
      TeacherProfileDialog dialog = (TeacherProfileDialog) this;
      injector.inject();
    }
  }

  @Override
  public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
    // Returns a clone of the superclass inflater bound to a new FragmentContextWrapper made from
    // that inflater and this fragment; every call builds a new wrapper.
    return inflater.cloneInContext(new ContextWrappers.FragmentContextWrapper(inflater, this));
  }

  @Override
  public final Object generatedComponent() {
    // Lazily create the component manager once, guarded by double-checked locking.
    if (componentManager == null) {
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
    ContextWrappers.FragmentContextWrapper wrapper = componentContext;
    // Passes when no wrapper exists yet or the wrapper's activity is the one now attaching;
    // otherwise checkState fails with the message below, rejecting reattachment to a different
    // activity.
    com.google.gson.internal.$Gson$Preconditions.checkState(wrapper == null || FragmentComponentManager.findActivity(wrapper) == activity,
        "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
    initializeComponentContext();
    if (!injected) {
      injected = true;
      TeacherProfileDialog_GeneratedInjector injector = (TeacherProfileDialog_GeneratedInjector) generatedComponent();
      TeacherProfileDialog dialog = (TeacherProfileDialog) this;
      injector.inject();
    }
  }
}
