/*
 * Base dialog fragment that wraps its context and inflater in FragmentContext and injects itself
 * into a lazily created component. Either onAttach overload builds the wrapper and then passes
 * this fragment to the injector, once per instance. getContext returns the wrapper rather than the
 * raw context. getComponent builds a single FragmentComponents under componentLock.
 */
package com.tortario.qanda.advertisement.search.ui;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import com.facebook.appevents.e_2;
import com.tortario.qanda.advertisement.common.ui.BaseAdDialogFragment;

import components.ComponentProvider;

import flags.ContextFixFlags;

import ui.FragmentComponents;
import ui.FragmentContext;

import util.Checks;

public abstract class Hilt_SearchLoadingDirectImageAdFragment<Binding extends androidx.databinding.n_2>
        extends BaseAdDialogFragment<Binding> implements ComponentProvider {
    /**
     * Set before the first injection, so repeated or overlapping onAttach calls inject only once.
     */
    public boolean componentInjected;
    public volatile FragmentComponents componentManager;
    public final Object componentLock;
    /**
     * Read from ContextFixFlags when the wrapper is built. When true, getContext keeps returning
     * the wrapper even after the base context is gone.
     */
    public boolean disableGetContextFix;
    /**
     * Built once per fragment instance by initContextWrapper and never reset in this class.
     */
    public FragmentContext contextWrapper;

    public Hilt_SearchLoadingDirectImageAdFragment() {
        super(2131559308);
        this.componentLock = new Object();
        this.componentInjected = false;
    }

    @Override
    public final Object getComponent() {
        // Double-checked locking on the volatile field. The unlocked check skips the monitor once
        // the manager exists, and the locked check stops two threads from each creating one.
        if(this.componentManager == null) {
            Object object0 = this.componentLock;
            synchronized(object0) {
                if(this.componentManager == null) {
                    this.componentManager = new FragmentComponents(this);
                }
            }
        }
        return this.componentManager.getComponent();
    }

    @Override
    public final Context getContext() {
        // Before attach, super.getContext() is null and the flag is still false, so null is
        // returned. After detach with the flag true, the earlier wrapper is returned instead.
        if(super.getContext() == null && !this.disableGetContextFix) {
            return null;
        }
        this.initContextWrapper();
        return this.contextWrapper;
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // The factory comes from e_2.E, given this fragment and the superclass default factory.
        return e_2.E(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public final void onAttach(Context context0) {
        super.onAttach(context0);
        this.initContextWrapper();
        // Shares componentInjected with the Activity overload, so injection runs once even if both
        // overloads run.
        if(!this.componentInjected) {
            this.componentInjected = true;
            ((SearchLoadingDirectImageAdFragment_GeneratedInjector)this.getComponent()).injectSearchLoadingDirectImageAdFragment(((SearchLoadingDirectImageAdFragment)this));
        }
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle bundle0) {
        LayoutInflater layoutInflater0 = super.onGetLayoutInflater(bundle0);
        // Cloning leaves the original inflater unchanged, while views inflated through the clone
        // get the FragmentContext wrapper as their context.
        return layoutInflater0.cloneInContext(new FragmentContext(layoutInflater0, this));
    }

    public final void initContextWrapper() {
        // Its body runs only on the first call. Later calls keep the first wrapper and flag even
        // if the base context changes.
        if(this.contextWrapper == null) {
            Context context0 = super.getContext();
            this.contextWrapper = new FragmentContext(context0, this);
            this.disableGetContextFix = ContextFixFlags.isDisabled(super.getContext());
        }
    }

    @Override
    public final void onAttach(Activity activity0) {
        super.onAttach(activity0);
        FragmentContext wrapper = this.contextWrapper;
        // Requires any existing wrapper to sit on this same activity. A second attach to a
        // different activity fails with this message instead of reusing the old wrapper.
        Checks.checkState(wrapper == null || FragmentComponents.baseContextOf(wrapper) == activity0, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        this.initContextWrapper();
        if(!this.componentInjected) {
            this.componentInjected = true;
            ((SearchLoadingDirectImageAdFragment_GeneratedInjector)this.getComponent()).injectSearchLoadingDirectImageAdFragment(((SearchLoadingDirectImageAdFragment)this));
        }
    }
}
