/*
 * Holds view-binding references for a list screen with a progress bar, a no-result container and
 * text, and an embedded network error view. inflate builds the view tree, attaches it to parent if
 * asked, then looks up each required child in a fixed order. The first lookup that finds nothing
 * stops the sequence, and inflate throws a NullPointerException naming that view's resource. The
 * binding is constructed only when all five are found, with the error child wrapped in its own
 * LayoutNetworkErrorBinding.
 */
package com.tortario.qanda.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tortario.qanda.baseapp.databinding.LayoutNetworkErrorBinding;

public final class FragScrapContentsBinding implements ViewBinding {

    @NonNull
    public final FrameLayout rootView;

    @NonNull
    public final LayoutNetworkErrorBinding error;

    @NonNull
    public final LinearLayout llNoResult;

    @NonNull
    public final ProgressBar progress;

    @NonNull
    public final RecyclerView rvList;

    @NonNull
    public final TextView tvNoResult;

    public FragScrapContentsBinding(@NonNull FrameLayout rootView, @NonNull LayoutNetworkErrorBinding error, @NonNull LinearLayout llNoResult, @NonNull ProgressBar progress, @NonNull RecyclerView rvList, @NonNull TextView tvNoResult) {
        this.rootView = rootView;
        this.error = error;
        this.llNoResult = llNoResult;
        this.progress = progress;
        this.rvList = rvList;
        this.tvNoResult = tvNoResult;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return rootView;
    }

    @NonNull
    public static FragScrapContentsBinding inflate(@NonNull LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        // Inflates against parent so layout parameters come from it, but attaches only through the
        // explicit addView below. parent must be non-null when attachToParent is true, or addView
        // throws NullPointerException.
        View root = inflater.inflate(2131558720, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // The id of the first required view that is missing is reported.
        int id;
        // id is set before every lookup, so after a break it still holds the lookup that failed.
        // For example, if the progress bar is absent, id is android.R.id.progress when the message
        // is built.
        missingId: {
            id = 2131362656;
            View layoutError = ViewBindings.findChildViewById(root, id);
            if (layoutError == null) {
                break missingId;
            }
            // The error child is bound as soon as it is found, before the remaining lookups run.
            LayoutNetworkErrorBinding binding_layoutError = LayoutNetworkErrorBinding.bind(layoutError);

            id = 2131363291;
            LinearLayout container = (LinearLayout) ViewBindings.findChildViewById(root, id);
            if (container == null) {
                break missingId;
            }

            // The progress bar is looked up by the framework id, not an app id.
            id = android.R.id.progress;
            ProgressBar progressBar = (ProgressBar) ViewBindings.findChildViewById(root, id);
            if (progressBar == null) {
                break missingId;
            }

            id = 2131363924;
            RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(root, id);
            if (recyclerView == null) {
                break missingId;
            }

            id = 2131364658;
            TextView emptyText = (TextView) ViewBindings.findChildViewById(root, id);
            if (emptyText == null) {
                break missingId;
            }

            // Arguments follow the constructor's order: root, error binding, container, progress
            // bar, list, text.
            return new FragScrapContentsBinding((FrameLayout) root, binding_layoutError,
                    container, progressBar, recyclerView, emptyText);
        }
        // getResourceName turns the numeric id into its resource name for the message. It throws
        // Resources.NotFoundException if the id has no name.
        String missingId = root.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
