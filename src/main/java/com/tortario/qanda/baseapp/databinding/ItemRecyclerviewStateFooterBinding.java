/*
 * Gives typed access to the paging footer's error text, progress bar and retry button, all taken
 * from one inflated row. Both inflate overloads end in bind. bind looks each view up by id in a
 * fixed order and either builds the immutable holder or throws, naming the first id it could not
 * find.
 */
package com.tortario.qanda.baseapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tortario.qanda.baseapp.R;

/**
 * View binding of item_recyclerview_state_footer.xml, the footer of PagingLoadStateAdapter: an
 * error text, a progress bar and a retry button.
 */
public final class ItemRecyclerviewStateFooterBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView errorTxt;

    @NonNull
    public final ProgressBar progressBar;

    @NonNull
    public final Button retryButton;

    private ItemRecyclerviewStateFooterBinding(@NonNull LinearLayout rootView, @NonNull TextView errorTxt,
            @NonNull ProgressBar progressBar, @NonNull Button retryButton) {
        this.rootView = rootView;
        this.errorTxt = errorTxt;
        this.progressBar = progressBar;
        this.retryButton = retryButton;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemRecyclerviewStateFooterBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, so the root's layout_ attributes get no container to produce
        // layout params. The caller must add the returned root to a parent itself.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemRecyclerviewStateFooterBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing attachToRoot false makes inflate return the footer root itself rather than the
        // parent. A non-null parent still supplies layout params, and attaching is done by hand
        // below.
        View root = inflater.inflate(R.layout.item_recyclerview_state_footer, parent, false);
        // A null parent with attachToParent true fails at addView, so attaching always needs a
        // parent.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemRecyclerviewStateFooterBinding bind(@NonNull View rootView) {
        // id always holds the last id searched, so a failed lookup is named in the message below.
        // For example, if errorTxt is found but progressBar is not, the exception names
        // progressBar.
        int id = R.id.errorTxt;
        TextView errorTxt = ViewBindings.findChildViewById(rootView, id);
        if (errorTxt != null) {
            id = R.id.progressBar;
            ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
            if (progressBar != null) {
                id = R.id.retryButton;
                Button retryButton = ViewBindings.findChildViewById(rootView, id);
                if (retryButton != null) {
                    // The cast requires the layout's root to be a LinearLayout; any other root
                    // type fails here with a ClassCastException.
                    return new ItemRecyclerviewStateFooterBinding((LinearLayout) rootView, errorTxt,
                            progressBar, retryButton);
                }
            }
        }
        // Reached only when one of the three lookups returned null.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
