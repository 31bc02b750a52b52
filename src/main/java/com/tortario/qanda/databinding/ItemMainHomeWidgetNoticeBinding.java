/*
 * Binds item_main_home_widget_notice, a ConstraintLayout root with a background view, a
 * ViewFlipper, a LinearLayout countView and a TextView count. The inflate overloads build the view
 * tree and bind turns it into an instance. bind searches for the four ids in order and jumps out
 * of the labeled block at the first miss. It then throws a NullPointerException that names the
 * missing id. The constructor is private, so bind is the only way an instance is built.
 */
package com.tortario.qanda.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tortario.qanda.R;

/**
 * View binding of item_main_home_widget_notice.xml.
 */
public final class ItemMainHomeWidgetNoticeBinding implements ViewBinding {

    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootView;

    /**
     * Typed as plain View, so only View methods are reachable without a cast, and any view type
     * carrying this id passes the lookup.
     */
    @NonNull
    public final android.view.View background;

    /**
     * This class only exposes the flipper; it adds no child views and starts no flipping.
     */
    @NonNull
    public final android.widget.ViewFlipper viewFlipper;

    @NonNull
    public final android.widget.LinearLayout countView;

    @NonNull
    public final android.widget.TextView count;

    private ItemMainHomeWidgetNoticeBinding(@NonNull androidx.constraintlayout.widget.ConstraintLayout rootView, @NonNull android.view.View background, @NonNull android.widget.ViewFlipper viewFlipper, @NonNull android.widget.LinearLayout countView, @NonNull android.widget.TextView count) {
        this.rootView = rootView;
        this.background = background;
        this.viewFlipper = viewFlipper;
        this.countView = countView;
        this.count = count;
    }

    @Override
    @NonNull
    public androidx.constraintlayout.widget.ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemMainHomeWidgetNoticeBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemMainHomeWidgetNoticeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The attach flag is applied by hand after inflation, so the same bind call runs whether
        // or not the root ends up inside parent.
        View root = inflater.inflate(R.layout.item_main_home_widget_notice, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemMainHomeWidgetNoticeBinding bind(@NonNull View rootView) {
        int id;
        // Four lookups guard the constructor; if background, viewFlipper and countView are found
        // but count is not, id still equals the count id when the throw below reads it.
        missingId: {
            id = R.id.background;
            android.view.View background = ViewBindings.findChildViewById(rootView, id);
            if (background == null) {
                break missingId;
            }

            id = R.id.viewFlipper;
            android.widget.ViewFlipper viewFlipper = ViewBindings.findChildViewById(rootView, id);
            if (viewFlipper == null) {
                break missingId;
            }

            id = R.id.countView;
            android.widget.LinearLayout countView = ViewBindings.findChildViewById(rootView, id);
            if (countView == null) {
                break missingId;
            }

            id = R.id.count;
            android.widget.TextView count = ViewBindings.findChildViewById(rootView, id);
            if (count == null) {
                break missingId;
            }

            // The root must be a ConstraintLayout, or this cast throws ClassCastException after
            // every child lookup has succeeded.
            return new ItemMainHomeWidgetNoticeBinding((androidx.constraintlayout.widget.ConstraintLayout) rootView, background, viewFlipper, countView, count);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
