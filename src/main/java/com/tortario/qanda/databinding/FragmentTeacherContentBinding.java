/*
 * Gives typed access to the RecyclerView under recv and the TextView under tv_placeholder inside
 * the FrameLayout root of fragment_teacher_content. Both inflate overloads call bind, which looks
 * up recv before tv_placeholder. bind throws a NullPointerException naming the first missing id,
 * and otherwise builds the binding.
 */
package com.tortario.qanda.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * View binding of fragment_teacher_content.xml, the teacher feed page: the list and its placeholder. Written from its callers.
 */
public final class FragmentTeacherContentBinding implements ViewBinding {
    @NonNull
    private final android.widget.FrameLayout rootView;

    @NonNull
    public final androidx.recyclerview.widget.RecyclerView recv;

    @NonNull
    public final android.widget.TextView tvPlaceholder;

    private FragmentTeacherContentBinding(@NonNull android.widget.FrameLayout rootView, @NonNull androidx.recyclerview.widget.RecyclerView recv, @NonNull android.widget.TextView tvPlaceholder) {
        this.rootView = rootView;
        this.recv = recv;
        this.tvPlaceholder = tvPlaceholder;
    }

    @Override
    @NonNull
    public android.widget.FrameLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with no parent and leaves the view unattached, so the caller must add getRoot to a
     * container itself.
     */
    @NonNull
    public static FragmentTeacherContentBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentTeacherContentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Inflated with attachToRoot false so that bind receives this layout rather than parent;
        // attaching afterwards with addView needs parent to be non-null.
        View root = inflater.inflate(com.tortario.qanda.R.layout.fragment_teacher_content, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentTeacherContentBinding bind(@NonNull View rootView) {
        int id;
        // Breaking out here with id left at the failed lookup is what lets the exception below
        // name that exact view.
        missingId: {
            id = com.tortario.qanda.R.id.recv;
            androidx.recyclerview.widget.RecyclerView recv = ViewBindings.findChildViewById(rootView, id);
            if (recv == null) {
                break missingId;
            }
            id = com.tortario.qanda.R.id.tv_placeholder;
            android.widget.TextView tvPlaceholder = ViewBindings.findChildViewById(rootView, id);
            if (tvPlaceholder == null) {
                break missingId;
            }
            // Throws ClassCastException if the layout's root is not a FrameLayout.
            return new FragmentTeacherContentBinding((android.widget.FrameLayout) rootView, recv, tvPlaceholder);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
