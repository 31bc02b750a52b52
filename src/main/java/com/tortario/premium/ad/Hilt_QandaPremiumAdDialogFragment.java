/*
 * Base class that gives QandaPremiumAdDialogFragment a wrapped context and member injection when
 * it attaches. The first attach builds a FragmentContextWrapper around the parent context through
 * ensureContextWrapper. The injected flag then lets only one of the two onAttach overloads call
 * injectMembers on the component from Q. Q builds its FragmentComponentManager at most once using
 * double-checked locking, and getContext and onGetLayoutInflater return wrapped contexts.
 */
package com.tortario.premium.ad;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import com.tortario.qanda.baseapp.ui.base.BaseBottomSheetDialogFragment;

import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.internal.managers.ViewComponentManager;

import gd.e;

public abstract class Hilt_QandaPremiumAdDialogFragment extends BaseBottomSheetDialogFragment implements xk.b_2 {
  public ViewComponentManager.FragmentContextWrapper contextWrapper;

  public boolean parentContextReady;

  /**
   * Read without the lock first; being volatile makes that read see a manager fully constructed by
   * another thread.
   */
  public volatile FragmentComponentManager componentManager;

  public final Object componentManagerLock = new Object();

  public boolean injected = false;

  public Hilt_QandaPremiumAdDialogFragment() {
    // layout resource id
    super(2131558607);
  }

  public final void ensureContextWrapper() {
    if (contextWrapper == null) {
      contextWrapper = new ViewComponentManager.FragmentContextWrapper(super.getContext(), this);
      // Stored once alongside the wrapper; getContext returns the wrapper while super.getContext()
      // is null only if this was true.
      parentContextReady = tk.a_2.a(super.getContext());
    }
  }

  @Override
  public final Object Q() {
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
  public final Context getContext() {
    // Before attach, super.getContext() is null, so this returns null unless parentContextReady
    // was recorded earlier.
    if (super.getContext() == null && !parentContextReady) {
      return null;
    }
    ensureContextWrapper();
    return contextWrapper;
  }

  @Override
  public final void onAttach(Context context) {
    // super.onAttach runs first so that super.getContext() is non-null when ensureContextWrapper
    // builds the wrapper.
    super.onAttach(context);
    ensureContextWrapper();
    if (!injected) {
      injected = true;
      ((QandaPremiumAdDialogFragment_GeneratedInjector) Q()).injectMembers((QandaPremiumAdDialogFragment) this);
    }
  }

  @Override
  public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
    return inflater.cloneInContext(new ViewComponentManager.FragmentContextWrapper(inflater, this));
  }

  @Override
  public final void onAttach(Activity activity) {
    super.onAttach(activity);
    ViewComponentManager.FragmentContextWrapper contextWrapper = this.contextWrapper;
    // Checked before ensureContextWrapper, which keeps an existing wrapper unchanged; the check
    // passes when no wrapper exists or the wrapper belongs to this activity.
    e.r(contextWrapper == null || FragmentComponentManager.findActivity(contextWrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be"
        + " retained.");
    ensureContextWrapper();
    if (!injected) {
      injected = true;
      ((QandaPremiumAdDialogFragment_GeneratedInjector) Q()).injectMembers((QandaPremiumAdDialogFragment) this);
    }
  }

  @Override
  public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return vk.a_2.b(this, super.getDefaultViewModelProviderFactory());
  }
}
