/*
 * Inflates the floating OMR sheet layout and resolves its six required children into a holder
 * whose fields are final. The one-argument and two-argument inflate overloads call the
 * three-argument one. That method inflates without attaching, adds the root to the parent on
 * request, and delegates to bind, which throws a NullPointerException naming the first absent id.
 */
package com.tortario.qanda.problemsolving.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
/**
 * View binding of view_drawing_omr.xml: the note's floating OMR sheet (DrawingOmrView): its drag header with close and submit, the answer list and its bottom shadow.
 */
public final class ViewDrawingOmrBinding implements ViewBinding {
    @NonNull
    private final android.widget.LinearLayout rootView;
    @NonNull
    public final android.widget.FrameLayout frameLayout;
    @NonNull
    public final android.view.View header;
    @NonNull
    public final android.widget.ImageView ivBottomShadow;
    @NonNull
    public final android.widget.ImageView ivClose;
    @NonNull
    public final androidx.recyclerview.widget.RecyclerView recyclerView;
    @NonNull
    public final android.widget.TextView tvSubmit;
    /**
     * Private, so a binding can only come from bind, which passes every view non-null.
     */
    private ViewDrawingOmrBinding(@NonNull android.widget.LinearLayout rootView, @NonNull android.widget.FrameLayout frameLayout, @NonNull android.view.View header, @NonNull android.widget.ImageView ivBottomShadow, @NonNull android.widget.ImageView ivClose, @NonNull androidx.recyclerview.widget.RecyclerView recyclerView, @NonNull android.widget.TextView tvSubmit) {
        this.rootView = rootView;
        this.frameLayout = frameLayout;
        this.header = header;
        this.ivBottomShadow = ivBottomShadow;
        this.ivClose = ivClose;
        this.recyclerView = recyclerView;
        this.tvSubmit = tvSubmit;
    }
    @Override
    @NonNull
    public android.widget.LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ViewDrawingOmrBinding inflate(@NonNull LayoutInflater inflater) {
        // Returns a detached root for the caller to add; root layout params are not generated
        // without a parent.
        return inflate(inflater, null, false);
    }

    /**
     * Inflates the layout into parent (the view that hosts it).
     */
    @NonNull
    public static ViewDrawingOmrBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        // Always attaches to parent, so parent must be non-null here.
        return inflate(inflater, parent, true);
    }

    @NonNull
    public static ViewDrawingOmrBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // parent is passed so the inflater can build layout params from the root's attributes, but
        // attachment is left to the addView below.
        View root = inflater.inflate(com.tortario.qanda.problemsolving.R.layout.view_drawing_omr, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ViewDrawingOmrBinding bind(@NonNull View rootView) {
        // Holds the id being looked up; after a break it names the missing view.
        int id;
        missingId: {
            // Lookups run in the order of the constructor's arguments. If several views are
            // missing, only the first in this order is reported.
            id = com.tortario.qanda.problemsolving.R.id.frame_layout;
            android.widget.FrameLayout frameLayout = ViewBindings.findChildViewById(rootView, id);
            if (frameLayout == null) {
                break missingId;
            }
            id = com.tortario.qanda.problemsolving.R.id.header;
            // header is typed as a plain View, so any view class in the layout satisfies the
            // lookup.
            android.view.View header = ViewBindings.findChildViewById(rootView, id);
            if (header == null) {
                break missingId;
            }
            id = com.tortario.qanda.problemsolving.R.id.iv_bottom_shadow;
            android.widget.ImageView ivBottomShadow = ViewBindings.findChildViewById(rootView, id);
            if (ivBottomShadow == null) {
                break missingId;
            }
            id = com.tortario.qanda.problemsolving.R.id.iv_close;
            android.widget.ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
            if (ivClose == null) {
                break missingId;
            }
            id = com.tortario.qanda.problemsolving.R.id.recycler_view;
            androidx.recyclerview.widget.RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
            if (recyclerView == null) {
                break missingId;
            }
            id = com.tortario.qanda.problemsolving.R.id.tv_submit;
            android.widget.TextView tvSubmit = ViewBindings.findChildViewById(rootView, id);
            if (tvSubmit == null) {
                break missingId;
            }
            // Casting the root to LinearLayout throws ClassCastException if the layout's root is
            // another type, even when all children were found.
            return new ViewDrawingOmrBinding((android.widget.LinearLayout) rootView, frameLayout, header, ivBottomShadow, ivClose, recyclerView, tvSubmit);
        }
        // Only a break reaches here. getResourceName reads the id's name from the resources, so a
        // layout without tv_submit reports that name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
