/*
 * Base class for the premium ad dialog fragment that creates its dependency component lazily and
 * injects the fragment once on attach. generatedComponent() builds one FragmentComponentManager
 * under a lock. Both onAttach overloads build the context wrapper first and then inject through
 * that component, guarded by the injected flag. getContext() and onGetLayoutInflater() hand out
 * FragmentContextWrapper instances instead of the raw host context.
 */
package com.tortario.premium.ad;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import com.tortario.qanda.baseapp.ui.base.BaseBottomSheetDialogFragment;

import component.GeneratedComponentOwner;
import contexts.ContextCheck;
import factories.HiltViewModelFactory;
import managers.ContextWrappers.FragmentContextWrapper;
import managers.FragmentComponentManager;

public abstract class Hilt_PremiumAdDialogFragment extends BaseBottomSheetDialogFragment implements GeneratedComponentOwner {
  /**
   * Volatile so the unlocked null check in generatedComponent() sees a fully built manager created
   * on another thread.
   */
  public volatile FragmentComponentManager componentManager;

  public final Object componentLock = new Object();

  /**
   * Set before inject runs, so the two onAttach overloads together inject at most once per
   * instance, even when both are called.
   */
  public boolean injected = false;

  public Hilt_PremiumAdDialogFragment() {
    super(2131558647);
  }

  /**
   * Returns the generated component implementation of {@link PremiumAdDialogFragment}.
   */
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

  public FragmentContextWrapper contextWrapper;

  public boolean isHiltContext;

  @Override
  public final Context getContext() {
    // With no host context and no earlier positive context check, null is returned rather than a
    // wrapper around a null context.
    if (super.getContext() == null && !isHiltContext) {
      return null;
    }
    ensureContextWrapper();
    return contextWrapper;
  }

  @Override
  public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
      return HiltViewModelFactory.createForFragment(this,
          super.getDefaultViewModelProviderFactory());
  }

  @Override
  public final void onAttach(Activity activity) {
    super.onAttach(activity);
    FragmentContextWrapper contextWrapper = this.contextWrapper;
    // The condition holds when no wrapper exists yet, or when the existing wrapper resolves to the
    // same activity now being attached.
    com.google.gson.internal.b_2.J(
        contextWrapper == null || FragmentComponentManager.findActivity(contextWrapper) == activity,
        "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
    ensureContextWrapper();
    if (!injected) {
      injected = true;
      ((PremiumAdDialogFragment_GeneratedInjector) generatedComponent()).inject((PremiumAdDialogFragment) this);
    }
  }

  @Override
  public final void onAttach(Context context) {
    super.onAttach(context);
    ensureContextWrapper();
    if (!injected) {
      injected = true;
      ((PremiumAdDialogFragment_GeneratedInjector) generatedComponent()).inject((PremiumAdDialogFragment) this);
    }
  }

  /**
   * Only the first call builds the wrapper; later calls keep that wrapper and its isHiltContext
   * result even if the host context changes.
   */
  private void ensureContextWrapper() {
    if (contextWrapper == null) {
      contextWrapper = new FragmentContextWrapper(super.getContext(), this);
      isHiltContext = ContextCheck.check(super.getContext());
    }
  }

  @Override
  public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
    // A fresh wrapper is built on every call, so views inflated through the clone see the
    // fragment-scoped context.
    return inflater.cloneInContext(new FragmentContextWrapper(inflater, this));
  }
}
