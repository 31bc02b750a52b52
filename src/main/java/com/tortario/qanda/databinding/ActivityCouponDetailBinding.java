/*
 * Gives the coupon detail screen typed access to an image view, a WebView and a text toolbar.
 * inflate inflates the layout and hands its root to bind. bind looks up the three ids in order,
 * wraps the toolbar include in ToolbarTextBinding, and builds the object only when all three were
 * found. Otherwise it throws NullPointerException with the name of the first id that had no view.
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
 * View binding of activity_coupon_detail.xml: one coupon: toolbar (with the mark-as-used action), the coupon page or its image.
 */
public final class ActivityCouponDetailBinding implements ViewBinding {
    @NonNull
    private final android.widget.LinearLayout rootView;

    /**
     * Both this image view and webview are always bound; which of them is visible or filled is
     * decided outside this class.
     */
    @NonNull
    public final android.widget.ImageView questionImageView;

    @NonNull
    public final com.tortario.qanda.baseapp.databinding.ToolbarTextBinding toolbarLayout;

    /**
     * The WebView is returned exactly as inflated. No settings, client or URL are applied here.
     */
    @NonNull
    public final android.webkit.WebView webview;

    private ActivityCouponDetailBinding(@NonNull android.widget.LinearLayout rootView, @NonNull android.widget.ImageView questionImageView, @NonNull com.tortario.qanda.baseapp.databinding.ToolbarTextBinding toolbarLayout, @NonNull android.webkit.WebView webview) {
        this.rootView = rootView;
        this.questionImageView = questionImageView;
        this.toolbarLayout = toolbarLayout;
        this.webview = webview;
    }

    @Override
    @NonNull
    public android.widget.LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityCouponDetailBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityCouponDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // The parent only contributes layout parameters since attachToRoot is false. Attaching
        // happens below only on request, and that needs a non-null parent.
        View root = inflater.inflate(com.tortario.qanda.R.layout.activity_coupon_detail, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityCouponDetailBinding bind(@NonNull View rootView) {
        int id;
        // A failed lookup breaks out with id still set to that view, so the exception below names
        // the right one.
        missingId: {
            id = com.tortario.qanda.R.id.question_image_view;
            android.widget.ImageView questionImageView = ViewBindings.findChildViewById(rootView, id);
            if (questionImageView == null) {
                break missingId;
            }
            id = com.tortario.qanda.R.id.toolbar_layout;
            View toolbarLayout_ = ViewBindings.findChildViewById(rootView, id);
            if (toolbarLayout_ == null) {
                break missingId;
            }
            // Only the ToolbarTextBinding made from the include view is kept; the raw include view
            // is not stored.
            com.tortario.qanda.baseapp.databinding.ToolbarTextBinding toolbarLayout = com.tortario.qanda.baseapp.databinding.ToolbarTextBinding.bind(toolbarLayout_);
            id = com.tortario.qanda.R.id.webview;
            android.webkit.WebView webview = ViewBindings.findChildViewById(rootView, id);
            if (webview == null) {
                break missingId;
            }
            // The root must be a LinearLayout or this cast throws ClassCastException.
            return new ActivityCouponDetailBinding((android.widget.LinearLayout) rootView, questionImageView, toolbarLayout, webview);
        }
        // Converts the failed id to its resource name, for example one ending in id/webview, for
        // the exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
