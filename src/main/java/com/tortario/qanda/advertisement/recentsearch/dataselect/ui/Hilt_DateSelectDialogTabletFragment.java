/*
 * Base for DateSelectDialogTabletFragment, a BaseDialogFragment built with a fixed layout id, that
 * hooks it into Hilt. The first onAttach, through either overload, builds the
 * ComponentContextWrapper and reads the getContext flag from ContextCheck. It then injects the
 * fragment at most once via DateSelectDialogTabletFragment_GeneratedInjector, whose instance comes
 * from a lazily created FragmentComponentHolder. getContext and onGetLayoutInflater return wrapped
 * contexts.
 */
package com.tortario.qanda.advertisement.recentsearch.dataselect.ui;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import binding.LayoutBinding;

import com.google.gson.internal.b_2;
import com.tortario.qanda.baseapp.ui.base.BaseDialogFragment;

import flags.ContextCheck;

import viewmodel.ViewModelFactories;

import managers.FragmentComponentHolder;
import managers.ViewComponentContexts.ComponentContextWrapper;

import components.GeneratedComponentOwner;

public abstract class Hilt_DateSelectDialogTabletFragment<Binding extends LayoutBinding>
    extends BaseDialogFragment<Binding> implements GeneratedComponentOwner {
  public ComponentContextWrapper componentContext;

  public boolean injected = false;

  /**
   * Volatile so the unlocked first read in generatedComponent sees a fully constructed holder.
   */
  public volatile FragmentComponentHolder componentManager;

  public final Object componentManagerLock = new Object();

  public Hilt_DateSelectDialogTabletFragment() {
    // Layout resource id
    super(2131558633);
  }

  @Override
  public final Context getContext() {
    // The flag stays false until initComponentContext runs, so a fragment that was never attached
    // returns null here instead of wrapping a null context.
    if (super.getContext() == null && !disableGetContextFix) {
      return null;
    }
    initComponentContext();
    return componentContext;
  }

  @Override
  public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return ViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
  }

  /**
   * Both fields are written only while componentContext is null, so the values from the first call
   * persist.
   */
  public final void initComponentContext() {
    if (componentContext == null) {
      componentContext = new ComponentContextWrapper(super.getContext(), this);
      disableGetContextFix = ContextCheck.isGetContextFixDisabled(super.getContext());
    }
  }

  public boolean disableGetContextFix;

  @Override
  public final void onAttach(Context context) {
    super.onAttach(context);
    initComponentContext();
    // Marked before the injector runs, so either onAttach overload injects at most once per
    // instance.
    if (!injected) {
      injected = true;
      ((DateSelectDialogTabletFragment_GeneratedInjector) generatedComponent()).injectDateSelectDialogTabletFragment((DateSelectDialogTabletFragment) this);
    }
  }

  @Override
  public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
    // Every call wraps the inflater in a new wrapper, so views inflated through it see the
    // fragment-aware context.
    return inflater.cloneInContext(new ComponentContextWrapper(inflater, this));
  }

  @Override
  public final Object generatedComponent() {
    if (componentManager == null) {
      // Synchronizing only when the holder is missing keeps later calls lock-free; the second null
      // check stops two racing threads from both creating a holder.
      synchronized (componentManagerLock) {
        if (componentManager == null) {
          componentManager = new FragmentComponentHolder(this);
        }
      }
    }
    return componentManager.generatedComponent();
  }

  @Override
  public final void onAttach(Activity activity) {
    super.onAttach(activity);
    ComponentContextWrapper wrappedContext = componentContext;
    // The condition is true on first attach, with no wrapper yet, or when the wrapper's activity
    // matches the one passed in.
    b_2.J(wrappedContext == null
        || FragmentComponentHolder.findActivity(wrappedContext) == activity,
        "onAttach called multiple times with different Context! Hilt Fragments"
            + " should not be retained.");
    initComponentContext();
    if (!injected) {
      injected = true;
      ((DateSelectDialogTabletFragment_GeneratedInjector) generatedComponent()).injectDateSelectDialogTabletFragment((DateSelectDialogTabletFragment) this);
    }
  }
}
