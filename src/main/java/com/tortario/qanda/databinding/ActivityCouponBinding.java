/*
 * Gives the coupon box screen typed access to its views: two lists, their titles, an empty text
 * and a toolbar include. inflate inflates the layout and passes the root to bind. bind finds each
 * view under the root in a fixed order and wraps the toolbar include in ToolbarTextBinding. It
 * returns an instance only when all six ids resolve and otherwise throws NullPointerException
 * naming the first absent one. Both lists and the empty text stay as plain views; choosing which
 * to show is left to the caller.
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
 * View binding of activity_coupon.xml: the coupon box: toolbar, the usable and the used coupons in two grids, and the empty view.
 */
public final class ActivityCouponBinding implements ViewBinding {
    @NonNull
    private final android.widget.LinearLayout rootView;

    /**
     * Holds the list of usable coupons; usedRecycler below is a separate RecyclerView. The binding
     * sets no adapter or layout manager on either, so the caller must set both on each list.
     */
    @NonNull
    public final androidx.recyclerview.widget.RecyclerView availableRecycler;

    @NonNull
    public final android.widget.TextView availableTitle;

    /**
     * Despite its name this field is a single TextView, not a layout container, so the empty state
     * is shown by toggling or retexting this one view.
     */
    @NonNull
    public final android.widget.TextView emptyLayout;

    @NonNull
    public final com.tortario.qanda.baseapp.databinding.ToolbarTextBinding toolbarLayout;

    @NonNull
    public final androidx.recyclerview.widget.RecyclerView usedRecycler;

    @NonNull
    public final android.widget.TextView usedTitle;

    /**
     * Private, reached only from bind once every field has a non-null value.
     */
    private ActivityCouponBinding(@NonNull android.widget.LinearLayout rootView, @NonNull androidx.recyclerview.widget.RecyclerView availableRecycler, @NonNull android.widget.TextView availableTitle, @NonNull android.widget.TextView emptyLayout, @NonNull com.tortario.qanda.baseapp.databinding.ToolbarTextBinding toolbarLayout, @NonNull androidx.recyclerview.widget.RecyclerView usedRecycler, @NonNull android.widget.TextView usedTitle) {
        this.rootView = rootView;
        this.availableRecycler = availableRecycler;
        this.availableTitle = availableTitle;
        this.emptyLayout = emptyLayout;
        this.toolbarLayout = toolbarLayout;
        this.usedRecycler = usedRecycler;
        this.usedTitle = usedTitle;
    }

    @Override
    @NonNull
    public android.widget.LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityCouponBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityCouponBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // attachToRoot is false so the inflater only borrows the parent's layout parameters. The
        // root is added afterwards only when attachToParent is true, which needs a non-null
        // parent.
        View root = inflater.inflate(com.tortario.qanda.R.layout.activity_coupon, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityCouponBinding bind(@NonNull View rootView) {
        int id;
        // Each id is stored before its lookup, so a break out of this block leaves id pointing at
        // the view that was not found.
        missingId: {
            id = com.tortario.qanda.R.id.available_recycler;
            androidx.recyclerview.widget.RecyclerView availableRecycler = ViewBindings.findChildViewById(rootView, id);
            if (availableRecycler == null) {
                break missingId;
            }
            id = com.tortario.qanda.R.id.available_title;
            android.widget.TextView availableTitle = ViewBindings.findChildViewById(rootView, id);
            if (availableTitle == null) {
                break missingId;
            }
            id = com.tortario.qanda.R.id.empty_layout;
            android.widget.TextView emptyLayout = ViewBindings.findChildViewById(rootView, id);
            if (emptyLayout == null) {
                break missingId;
            }
            id = com.tortario.qanda.R.id.toolbar_layout;
            // The include is first fetched as a plain View and null-checked. Only then is it
            // wrapped by ToolbarTextBinding.bind, so a missing include is reported through the
            // same missing-id path as the other views.
            View toolbarLayout_ = ViewBindings.findChildViewById(rootView, id);
            if (toolbarLayout_ == null) {
                break missingId;
            }
            com.tortario.qanda.baseapp.databinding.ToolbarTextBinding toolbarLayout = com.tortario.qanda.baseapp.databinding.ToolbarTextBinding.bind(toolbarLayout_);
            id = com.tortario.qanda.R.id.used_recycler;
            androidx.recyclerview.widget.RecyclerView usedRecycler = ViewBindings.findChildViewById(rootView, id);
            if (usedRecycler == null) {
                break missingId;
            }
            id = com.tortario.qanda.R.id.used_title;
            android.widget.TextView usedTitle = ViewBindings.findChildViewById(rootView, id);
            if (usedTitle == null) {
                break missingId;
            }
            // The cast requires the layout's root to be a LinearLayout; otherwise this throws
            // ClassCastException instead of returning.
            return new ActivityCouponBinding((android.widget.LinearLayout) rootView, availableRecycler, availableTitle, emptyLayout, toolbarLayout, usedRecycler, usedTitle);
        }
        // getResourceName maps the failed id to a name such as one ending in id/used_recycler,
        // which goes into the exception text.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
