package com.tortario.qanda.databinding;

import app.util.y_2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.tortario.qanda.baseapp.databinding.LayoutErrorBinding;

import w6.a_2;

/**
 * Views are looked up once in inflate. There is no dirty tracking and no rebinding.
 */
public final class FragScrapContentsBinding implements a_2 {

    @NonNull
    public final FrameLayout rootView;

    @NonNull
    public final LayoutErrorBinding layoutError;

    @NonNull
    public final LinearLayout container;

    @NonNull
    public final ProgressBar progressBar;

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final TextView emptyText;

    public FragScrapContentsBinding(@NonNull FrameLayout rootView, @NonNull LayoutErrorBinding layoutError, @NonNull LinearLayout container, @NonNull ProgressBar progressBar, @NonNull RecyclerView recyclerView, @NonNull TextView emptyText) {
        this.rootView = rootView;
        this.layoutError = layoutError;
        this.container = container;
        this.progressBar = progressBar;
        this.recyclerView = recyclerView;
        this.emptyText = emptyText;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return rootView;
    }

    @NonNull
    public static FragScrapContentsBinding inflate(@NonNull LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        // The layout is inflated detached and added by hand afterwards. When attachToParent is
        // true, parent must not be null.
        View root = inflater.inflate(2131558720, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // The id of the first required view that is missing is reported.
        int id;
        // Each lookup sets id first, so breaking out leaves id holding the view that was not
        // found. The checks follow field order.
        missingId: {
            id = 2131362656;
            View layoutError = y_2.I(id, root);
            if (layoutError == null) {
                break missingId;
            }
            // The included error view is wrapped in its own binding before the remaining lookups.
            LayoutErrorBinding binding_layoutError = LayoutErrorBinding.bind(layoutError);

            id = 2131363291;
            LinearLayout container = (LinearLayout) y_2.I(id, root);
            if (container == null) {
                break missingId;
            }

            // This uses the framework's shared progress id, not one from this layout.
            id = android.R.id.progress;
            ProgressBar progressBar = (ProgressBar) y_2.I(id, root);
            if (progressBar == null) {
                break missingId;
            }

            id = 2131363924;
            RecyclerView recyclerView = (RecyclerView) y_2.I(id, root);
            if (recyclerView == null) {
                break missingId;
            }

            id = 2131364658;
            TextView emptyText = (TextView) y_2.I(id, root);
            if (emptyText == null) {
                break missingId;
            }

            return new FragScrapContentsBinding((FrameLayout) root, binding_layoutError,
                    container, progressBar, recyclerView, emptyText);
        }
        // The message gives the resource name of the missing view. Inflation fails instead of
        // returning a partial binding.
        String missingId = root.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
