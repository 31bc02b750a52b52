/*
 * Gives ReviewNoteCardViewFragment its Hilt setup. Whichever onAttach overload runs first builds a
 * context wrapper and injects the subclass one time through a cast of the lazily created
 * component. getContext hands back that single stored wrapper. onGetLayoutInflater instead clones
 * the inflater into a new wrapper on every call. The default ViewModel factory is whatever
 * co.a_2.b returns for this fragment and the superclass factory.
 */
package com.tortario.reviewnote.ui.fragment.card;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.lifecycle.ViewModelProvider;

import bu.s_2;

import com.tortario.qanda.baseapp.ui.base.BaseFragment;

import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.internal.managers.ViewComponentManager;

import jp.q_2;

/**
 * Base class that sets up Hilt injection for {@link ReviewNoteCardViewFragment}.
 */
public abstract class Hilt_ReviewNoteCardViewFragment<VB extends b6.a_2> extends BaseFragment<VB> implements fo.b_2 {

    /**
     * Created lazily by initContextWrapper from the context the fragment attached to; the first
     * one built stays for good.
     */
    public ViewComponentManager.FragmentContextWrapper contextWrapper;

    /**
     * Captured together with the wrapper; it lets getContext return the wrapper after the
     * superclass context has gone null.
     */
    public boolean isContextAttached;

    /**
     * Volatile so that a manager assigned inside the lock is fully visible to the unlocked first
     * check.
     */
    public volatile FragmentComponentManager componentManager;

    public final Object componentManagerLock = new Object();

    public boolean injected = false;

    public Hilt_ReviewNoteCardViewFragment(q_2<? super LayoutInflater, ? super ViewGroup, ? super Boolean, ? extends VB> bindingInflater) {
        super(bindingInflater);
    }

    @Override
    public final Object generatedComponent() {
        // Only the first caller to find null under the lock constructs the manager; later callers
        // reuse it.
        if (componentManager == null) {
            synchronized (componentManagerLock) {
                if (componentManager == null) {
                    componentManager = new FragmentComponentManager(this);
                }
            }
        }
        return componentManager.generatedComponent();
    }

    public final void initContextWrapper() {
        if (contextWrapper == null) {
            Context context = super.getContext();
            contextWrapper = new ViewComponentManager.FragmentContextWrapper(context, this);
            isContextAttached = ao.a_2.a(super.getContext());
        }
    }

    @Override
    public final Context getContext() {
        // Returns null only when both the superclass context is missing and the attached flag is
        // false.
        if (super.getContext() == null && !isContextAttached) {
            return null;
        } else {
            initContextWrapper();
            return contextWrapper;
        }
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return co.a_2.b(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        initContextWrapper();
        if (!injected) {
            // Flipping the flag first makes injection happen once per instance, whichever onAttach
            // runs.
            injected = true;
            ((ReviewNoteCardViewFragment_GeneratedInjector) this.generatedComponent()).inject((ReviewNoteCardViewFragment) this);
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
        ViewComponentManager.FragmentContextWrapper wrapper = contextWrapper;
        // The condition given to s_2.K is true for a first attach or for a repeat attach to the
        // same activity.
        s_2.K(wrapper == null || FragmentComponentManager.findActivity(wrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        initContextWrapper();
        if (!injected) {
            injected = true;
            ((ReviewNoteCardViewFragment_GeneratedInjector) this.generatedComponent()).inject((ReviewNoteCardViewFragment) this);
        }
    }
}
