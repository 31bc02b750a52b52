/*
 * Base class for CropFragment that adds Hilt dependency injection to BaseFragment's view-binding
 * setup. On attach it builds one FragmentContextWrapper around the host context. It then gets the
 * component from a lazily created FragmentComponentManager and injects the fragment through
 * CropFragment_GeneratedInjector. The injected flag keeps this to one injection even when both
 * onAttach overloads run. getContext and onGetLayoutInflater hand out wrapped contexts, so code
 * using the fragment's context or its inflated views sees a context tied to this fragment.
 */
package com.tortario.camera.ui.activity.crop;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.lifecycle.ViewModelProvider;

import binding.LayoutBinding;

import check.StateCheck;

import com.tortario.qanda.baseapp.ui.base.BaseFragment;

import component.ComponentHolder;

import dagger.hilt.android.internal.managers.ViewComponentManager;
import dagger.hilt.android.internal.managers.FragmentComponentManager;

import function.TriFunction;

public abstract class Hilt_CropFragment<VB extends LayoutBinding> extends BaseFragment<VB> implements ComponentHolder {
  /**
   * Built once by initContextWrapper at first attach and returned by getContext from then on.
   */
  public ViewComponentManager.FragmentContextWrapper contextWrapper;

  /**
   * Assigned only in initContextWrapper; while false, getContext returns null whenever the
   * fragment has no host context.
   */
  public boolean needsContextFallback;

  /**
   * Created lazily in generatedComponent; volatile so a thread that reads it as non-null outside
   * the lock also sees the fully built manager.
   */
  public volatile FragmentComponentManager componentManager;

  public final Object componentLock = new Object();

  /**
   * Needed because both onAttach overloads can run for one attach, and each would otherwise inject
   * again.
   */
  public boolean injected = false;

  /**
   * Hands the binding inflater, which builds VB from an inflater, a parent and a Boolean, straight
   * to BaseFragment.
   */
  public Hilt_CropFragment(
      TriFunction<? super LayoutInflater, ? super ViewGroup, ? super Boolean, ? extends VB> bindingInflater) {
    super(bindingInflater);
  }

  @Override
  public final Object generatedComponent() {
    // Double-checked locking: the unlocked check skips the lock once the manager exists, and the
    // second check under the lock stops two threads from each creating one.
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
  public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater layoutInflater = super.onGetLayoutInflater(savedInstanceState);
    // Each call wraps the inflater in a new FragmentContextWrapper tied to this fragment, separate
    // from the contextWrapper field, so inflated views get a fragment-bound context.
    return layoutInflater.cloneInContext(new ViewComponentManager.FragmentContextWrapper(layoutInflater, this));
  }

  public final void initContextWrapper() {
    // Runs its body only once; later calls keep the first wrapper and the flag computed then.
    if (contextWrapper == null) {
      Context ctx = super.getContext();
      contextWrapper = new ViewComponentManager.FragmentContextWrapper(ctx, this);
      needsContextFallback = fragmentcontext.ContextFallback.isRequired(super.getContext());
    }
  }

  @Override
  public final Context getContext() {
    // Example: before the first attach the flag is still false and super.getContext() is null, so
    // null comes back; after a detach with the flag true, the stored wrapper is returned instead.
    if (super.getContext() == null && !needsContextFallback) {
      return null;
    }
    initContextWrapper();
    return contextWrapper;
  }

  @Override
  public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    // Passes this fragment and the platform's default factory to FactoryResolver.forFragment and
    // returns whatever it picks.
    return viewmodels.FactoryResolver.forFragment(this, super.getDefaultViewModelProviderFactory());
  }

  @Override
  public final void onAttach(Context context) {
    super.onAttach(context);
    // By this point super.getContext() returns the host context, so the wrapper is built around it
    // rather than around null.
    initContextWrapper();
    if (!injected) {
      // The flag is set before injecting. The casts throw ClassCastException if the component
      // lacks the injector interface or if this is not a CropFragment.
      injected = true;
      ((CropFragment_GeneratedInjector) generatedComponent()).injectCropFragment(((CropFragment) this));
    }
  }

  @Override
  public final void onAttach(Activity activity) {
    super.onAttach(activity);
    ViewComponentManager.FragmentContextWrapper contextWrapper = this.contextWrapper;
    // On a repeat attach, the existing wrapper must belong to this same activity. Otherwise the
    // fragment would keep a wrapper around the old activity, because initContextWrapper never
    // rebuilds it.
    StateCheck.checkState(contextWrapper == null || FragmentComponentManager.findActivity(contextWrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments "
        + "should not be retained.");
    initContextWrapper();
    if (!injected) {
      injected = true;
      ((CropFragment_GeneratedInjector) generatedComponent()).injectCropFragment(((CropFragment) this));
    }
  }
}
