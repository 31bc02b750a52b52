/*
 * Abstract bottom-sheet dialog base that runs the SearchFilterDialog subclass's inject method
 * once, when it is attached. onAttach creates componentManager first, then q0 lazily builds the
 * per-instance component whose q0 result is cast to the injector type. getContext returns
 * componentManager, and each layout inflater is cloned around a fresh kp.h_2.a_2.
 */
package com.tortario.qanda.community.ui.dialog;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

public abstract class Hilt_SearchFilterDialog extends BottomSheetDialogFragment implements np.b_2 {

    public kp.h_2.a_2 componentManager;

    /**
     * This is set only inside initComponentManager, so it stays false until componentManager
     * exists; until then, a null superclass context makes getContext return null.
     */
    public boolean contextFallback;

    public volatile kp.f_2 component;

    public final Object componentLock = new Object();

    /**
     * Whichever onAttach overload runs first performs the injection, and every later attach skips
     * it.
     */
    public boolean injected = false;

    public final void initComponentManager() {
        if (componentManager == null) {
            componentManager = new kp.h_2.a_2(super.getContext(), this);
            contextFallback = hp.a_2.a(super.getContext());
        }
    }

    @Override
    public final Context getContext() {
        if (super.getContext() == null && !contextFallback) {
            return null;
        }
        initComponentManager();
        return componentManager;
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return jp.a_2.b(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        kp.h_2.a_2 contextWrapper = componentManager;
        // contextWrapper is read before initComponentManager, so on the first attach it is null
        // and the check holds. On a later attach the check holds only if kp.f_2.b of the kept
        // object is this same activity.
        com.google.gson.internal.b_2.J(contextWrapper == null || kp.f_2.b(contextWrapper) == activity, "onAttach called multiple times with different Context! " + "Hilt Fragments should not be retained.");
        initComponentManager();
        if (!injected) {
            injected = true;
            // This throws ClassCastException if q0's result is not the injector type, or if this
            // instance is not a SearchFilterDialog.
            SearchFilterDialog_GeneratedInjector inst = (SearchFilterDialog_GeneratedInjector) q0();
            SearchFilterDialog temp = (SearchFilterDialog) this;
            inst.injectSearchFilterDialog(temp);
        }
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        initComponentManager();
        if (!injected) {
            injected = true;
            SearchFilterDialog_GeneratedInjector inst = (SearchFilterDialog_GeneratedInjector) q0();
            SearchFilterDialog temp = (SearchFilterDialog) this;
            inst.injectSearchFilterDialog(temp);
        }
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater result = super.onGetLayoutInflater(savedInstanceState);
        // Each call builds a new kp.h_2.a_2 from the inflater, rather than reusing
        // componentManager.
        return result.cloneInContext(new kp.h_2.a_2(result, this));
    }

    @Override
    public final Object q0() {
        // Volatile double-checked lock: the first read skips locking once the component is set,
        // and the second check under componentLock stops two racing threads from each creating
        // one.
        if (component == null) {
            synchronized (componentLock) {
                if (component == null) {
                    component = new kp.f_2(this);
                }
            }
        }
        return component.q0();
    }
}
