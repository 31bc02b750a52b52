/*
 * Wraps the activity_main layout, a FrameLayout root holding one FragmentContainerView, as a
 * holder with typed fields. Both inflate overloads inflate the layout and end in bind, which finds
 * the container by id and fails at once if it is absent.
 */
package com.tortario.qanda.community.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tortario.qanda.community.R;

public final class ActivityMainBinding implements ViewBinding {
    @NonNull
    public final FrameLayout rootFrame;

    @NonNull
    public final FragmentContainerView fragmentContainer;

    public ActivityMainBinding(@NonNull FrameLayout rootFrame,
                      @NonNull FragmentContainerView fragmentContainer) {
        this.rootFrame = rootFrame;
        this.fragmentContainer = fragmentContainer;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return rootFrame;
    }

    @NonNull
    public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
        // Same as the three-argument form with no parent and no attaching, so the root's XML
        // layout params are not resolved.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // The parent is passed only to resolve layout params and is never attached by the
        // inflater; attaching is left to addView below. parent must be non-null when
        // attachToParent is true.
        View root = inflater.inflate(R.layout.activity_main, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityMainBinding bind(@NonNull View rootView) {
        int id = R.id.fragmentContainer;
        FragmentContainerView fragmentContainer = ViewBindings.findChildViewById(rootView, id);
        // Only a found container yields a binding; the root is cast to FrameLayout, so a different
        // root type throws ClassCastException.
        if (fragmentContainer != null) {
            return new ActivityMainBinding((FrameLayout) rootView, fragmentContainer);
        }
        // The resource name is looked up only on this failure path, to name the missing id in the
        // exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
