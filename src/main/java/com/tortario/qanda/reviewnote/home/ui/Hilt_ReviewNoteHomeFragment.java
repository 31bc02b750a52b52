/*
 * Base fragment that sets up injection and the context it hands out. On attach it wraps the host
 * context in a FragmentContextWrapper, lazily builds one FragmentComponentManager, and injects
 * itself through the generated injector. A flag then blocks any repeat injection. getContext,
 * onGetLayoutInflater and the default view model factory all route through these Hilt pieces, so
 * views and view models made by the fragment see the same setup.
 */
package com.tortario.qanda.reviewnote.home.ui;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.internal.managers.ViewComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.Preconditions;

public abstract class Hilt_ReviewNoteHomeFragment extends Fragment
    implements GeneratedComponentManager<Object> {
  /**
   * Wrapper around the host context, created once by initComponentManager and afterwards returned
   * by getContext.
   */
  public ViewComponentManager.FragmentContextWrapper componentManager;

  /**
   * True when the get-context fix is disabled; getContext then returns the kept wrapper even after
   * the base context is gone.
   */
  public boolean contextChecked;

  public volatile FragmentComponentManager fragmentComponentManager;

  public final Object componentManagerLock = new Object();

  /**
   * Set before injecting, so whichever onAttach override runs first injects and the other one
   * skips.
   */
  public boolean injected = false;

  public final void initComponentManager() {
    if (componentManager == null) {
      Context context = super.getContext();
      componentManager = new ViewComponentManager.FragmentContextWrapper(context, this);
      contextChecked = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
    }
  }

  @Override
  public final Context getContext() {
    // Returns null only when there is no base context and the flag is false, for example before
    // the first attach.
    if (super.getContext() == null && !contextChecked) {
      return null;
    } else {
      initComponentManager();
      return componentManager;
    }
  }

  @Override
  public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return DefaultViewModelFactories.getFragmentFactory(this,
        super.getDefaultViewModelProviderFactory());
  }

  @Override
  public final void onAttach(Context context) {
    super.onAttach(context);
    initComponentManager();
    if (!injected) {
      injected = true;
      ReviewNoteHomeFragment_GeneratedInjector injector =
          (ReviewNoteHomeFragment_GeneratedInjector) generatedComponent();
      ReviewNoteHomeFragment fragment = (ReviewNoteHomeFragment) this;
      injector.injectFragment(fragment);
    }
  }

  @Override
  public final LayoutInflater onGetLayoutInflater(Bundle bundle) {
    LayoutInflater inflater = super.onGetLayoutInflater(bundle);
    // Cloning with a wrapper makes views inflated by this fragment receive the wrapper context
    // tied to this fragment.
    return inflater.cloneInContext(new ViewComponentManager.FragmentContextWrapper(inflater, this));
  }

  @Override
  public final Object generatedComponent() {
    // Double-checked locking on the volatile field makes concurrent first calls create a single
    // manager.
    if (fragmentComponentManager == null) {
      synchronized (componentManagerLock) {
        if (fragmentComponentManager == null) {
          fragmentComponentManager = new FragmentComponentManager(this);
        }
      }
    }
    return fragmentComponentManager.generatedComponent();
  }

  @Override
  public final void onAttach(Activity activity) {
    super.onAttach(activity);
    ViewComponentManager.FragmentContextWrapper currentContext = componentManager;
    // A wrapper kept from an earlier attach must belong to this same activity, or an
    // IllegalStateException with this message is thrown.
    Preconditions.checkState(
        currentContext == null || FragmentComponentManager.findActivity(currentContext) == activity,
        "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
    initComponentManager();
    if (!injected) {
      injected = true;
      ReviewNoteHomeFragment_GeneratedInjector injector =
          (ReviewNoteHomeFragment_GeneratedInjector) generatedComponent();
      ReviewNoteHomeFragment fragment = (ReviewNoteHomeFragment) this;
      injector.injectFragment(fragment);
    }
  }
}
