/*
 * Abstract bottom-sheet dialog base that wraps the dialog's context, lazily builds a component
 * object and injects SelectPictureTypeBottomSheetDialog once per instance. It extends
 * BottomSheetDialogFragment directly and has no view-binding constructor. getContext and
 * onGetLayoutInflater hand out kp.h_2.a_2 wrappers, q0 lazily creates a kp.f_2 and forwards to it,
 * and onAttach casts that result to the dialog's generated injector interface. After the first
 * attach, the injected flag and the one-time wrapper build reduce repeated attaches to the
 * activity check.
 */
package com.tortario.scanner.ui.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

public abstract class Hilt_SelectPictureTypeBottomSheetDialog extends BottomSheetDialogFragment implements np.b_2 {

    public kp.h_2.a_2 contextWrapper;

    public boolean returnContextWhenDetached;

    public volatile kp.f_2 componentManager;

    public final Object componentLock = new Object();

    public boolean injected = false;

    public final void initContextWrapper() {
        if (this.contextWrapper == null) {
            this.contextWrapper = new kp.h_2.a_2(super.getContext(), this);
            // Evaluated once, against the context present at first creation; later changes of host
            // do not update it.
            this.returnContextWhenDetached = hp.a_2.a(super.getContext());
        }
    }

    @Override
    public final Context getContext() {
        // Returns null only when the host context is gone and the flag is false; otherwise it
        // returns the wrapper, creating it if needed.
        if (super.getContext() == null && !this.returnContextWhenDetached) {
            return null;
        }
        initContextWrapper();
        return this.contextWrapper;
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return jp.a_2.b(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        initContextWrapper();
        if (!this.injected) {
            this.injected = true;
            ((SelectPictureTypeBottomSheetDialog_GeneratedInjector) q0()).inject((SelectPictureTypeBottomSheetDialog) this);
        }
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle bundle) {
        LayoutInflater onGetLayoutInflater = super.onGetLayoutInflater(bundle);
        // A fresh wrapper around the framework inflater on each call, so nothing here is cached
        // between calls.
        return onGetLayoutInflater.cloneInContext(new kp.h_2.a_2(onGetLayoutInflater, this));
    }

    @Override
    public final Object q0() {
        // The unlocked first check skips synchronization on every call after creation.
        if (this.componentManager == null) {
            synchronized (this.componentLock) {
                if (this.componentManager == null) {
                    this.componentManager = new kp.f_2(this);
                }
            }
        }
        return this.componentManager.q0();
    }

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        kp.h_2.a_2 fragmentContextWrapper = this.contextWrapper;
        // Example: attached to activity A, later attached to B; the wrapper exists and kp.f_2.b of
        // it is A, so the condition is false.
        com.google.gson.internal.b_2.J(fragmentContextWrapper == null || kp.f_2.b(fragmentContextWrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        initContextWrapper();
        if (!this.injected) {
            this.injected = true;
            ((SelectPictureTypeBottomSheetDialog_GeneratedInjector) q0()).inject((SelectPictureTypeBottomSheetDialog) this);
        }
    }
}
