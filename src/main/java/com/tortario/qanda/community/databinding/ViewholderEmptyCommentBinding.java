/*
 * Wraps the root ConstraintLayout of viewholder_empty_comment. The row has no child views to look
 * up, so the binding holds only its root.
 */
package com.tortario.qanda.community.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import androidx.annotation.Nullable;
import com.tortario.qanda.community.R;

public final class ViewholderEmptyCommentBinding implements ViewBinding {

    @NonNull
    public final ConstraintLayout rootView;

    public ViewholderEmptyCommentBinding(@NonNull ConstraintLayout rootView) {
        this.rootView = rootView;
    }

    @NonNull
    @Override
    public final View getRoot() {
        return rootView;
    }


    @NonNull
    public static ViewholderEmptyCommentBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates with false and adds the view by hand only when asked. The parent still supplies
        // layout params. When attachToParent is true, parent must be non-null.
        View root = inflater.inflate(R.layout.viewholder_empty_comment, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return new ViewholderEmptyCommentBinding((ConstraintLayout) root);
    }
}
