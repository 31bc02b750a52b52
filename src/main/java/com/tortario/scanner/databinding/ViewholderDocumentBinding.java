/*
 * Binds the viewholder_document layout: a LinearLayout root with an image, a nested LinearLayout
 * for failure reasons and three text views. Each instance is built through bind, directly or via
 * inflate. bind verifies all five ids in a fixed order and throws NullPointerException with the
 * resource name of the first one missing.
 */
package com.tortario.scanner.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * View binding of viewholder_document.xml: one added page with its failure reasons and the modify button.
 */
public final class ViewholderDocumentBinding implements ViewBinding {
    /**
     * Unlike the ConstraintLayout bindings here, the root is a LinearLayout, and getRoot returns
     * that type.
     */
    @NonNull
    private final android.widget.LinearLayout rootView;

    /**
     * A container bound only as a LinearLayout; none of its children are bound here.
     */
    @NonNull
    public final android.widget.LinearLayout failedReasons;

    @NonNull
    public final android.widget.ImageView image;

    @NonNull
    public final android.widget.TextView tvFailed;

    @NonNull
    public final android.widget.TextView tvFixed;

    @NonNull
    public final android.widget.TextView tvModify;

    private ViewholderDocumentBinding(@NonNull android.widget.LinearLayout rootView, @NonNull android.widget.LinearLayout failedReasons, @NonNull android.widget.ImageView image, @NonNull android.widget.TextView tvFailed, @NonNull android.widget.TextView tvFixed, @NonNull android.widget.TextView tvModify) {
        this.rootView = rootView;
        this.failedReasons = failedReasons;
        this.image = image;
        this.tvFailed = tvFailed;
        this.tvFixed = tvFixed;
        this.tvModify = tvModify;
    }

    @Override
    @NonNull
    public android.widget.LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ViewholderDocumentBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ViewholderDocumentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot false keeps the return value as the inflated LinearLayout; when a parent is
        // passed with attachToParent false, the row gets that parent's layout params without being
        // added to it.
        View root = inflater.inflate(com.tortario.scanner.R.layout.viewholder_document, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ViewholderDocumentBinding bind(@NonNull View rootView) {
        int id;
        // Lookups go failed_reasons, image, tv_failed, tv_fixed, tv_modify; the first null ends
        // the block, so later ids are not checked.
        missingId: {
            id = com.tortario.scanner.R.id.failed_reasons;
            android.widget.LinearLayout failedReasons = ViewBindings.findChildViewById(rootView, id);
            if (failedReasons == null) {
                break missingId;
            }
            id = com.tortario.scanner.R.id.image;
            android.widget.ImageView image = ViewBindings.findChildViewById(rootView, id);
            if (image == null) {
                break missingId;
            }
            id = com.tortario.scanner.R.id.tv_failed;
            android.widget.TextView tvFailed = ViewBindings.findChildViewById(rootView, id);
            if (tvFailed == null) {
                break missingId;
            }
            id = com.tortario.scanner.R.id.tv_fixed;
            android.widget.TextView tvFixed = ViewBindings.findChildViewById(rootView, id);
            if (tvFixed == null) {
                break missingId;
            }
            id = com.tortario.scanner.R.id.tv_modify;
            android.widget.TextView tvModify = ViewBindings.findChildViewById(rootView, id);
            if (tvModify == null) {
                break missingId;
            }
            // Casts the root to LinearLayout, the same type getRoot returns.
            return new ViewholderDocumentBinding((android.widget.LinearLayout) rootView, failedReasons, image, tvFailed, tvFixed, tvModify);
        }
        // id still holds the failed lookup; for a missing tv_fixed the message ends with the id's
        // full resource name, in package:id/tv_fixed form.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
