/*
 * Base bottom-sheet dialog fragment that attaches a Hilt fragment component to NfcDialogFragment.
 * Either onAttach overload wraps the host context, builds a FragmentComponentManager lazily and
 * runs the no-argument injector once, guarded by the injected flag. getContext and
 * onGetLayoutInflater return the wrapped context, not the raw one.
 */
package com.tortario.qanda.study.academy.nfc.ui;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import com.tortario.qanda.baseapp.ui.base.BaseBottomSheetDialogFragment;

import component.GeneratedComponentHolder;

import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.internal.managers.ViewComponentManager;

public abstract class Hilt_NfcDialogFragment extends BaseBottomSheetDialogFragment implements
    GeneratedComponentHolder {
  /**
   * Created lazily by initializeComponentContext and never replaced, so every caller of getContext
   * gets the same wrapper.
   */
  public ViewComponentManager.FragmentContextWrapper componentContext;

  /**
   * Captured together with the wrapper; when false, getContext returns null whenever the base
   * fragment has no context.
   */
  public boolean disableGetContextFix;

  public volatile FragmentComponentManager componentManager;

  public final Object componentLock = new Object();

  public boolean injected = false;

  public Hilt_NfcDialogFragment() {
    super(2131559062);
  }

  public final void initializeComponentContext() {
    if (componentContext == null) {
      componentContext = new ViewComponentManager.FragmentContextWrapper(super.getContext(), this);
      disableGetContextFix = io.GetContextFix.isDisabled(super.getContext());
    }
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

  @Override
  public final Context getContext() {
    // Without this check, a detached fragment would still hand out its old wrapper.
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
      NfcDialogFragment_GeneratedInjector injector = (NfcDialogFragment_GeneratedInjector) generatedComponent();
      NfcDialogFragment fragment = (NfcDialogFragment) this;
      injector.injectNfcDialogFragment();
    }
  }

  @Override
  public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
    // Each call wraps the base inflater's own context, so views inflated through the clone are
    // tied to this fragment.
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
    // Set before injecting, so whichever onAttach overload runs second skips injection.
    if (!injected) {
      injected = true;
      NfcDialogFragment_GeneratedInjector injector = (NfcDialogFragment_GeneratedInjector) generatedComponent();
      NfcDialogFragment fragment = (NfcDialogFragment) this;
      injector.injectNfcDialogFragment();
    }
  }
}
