/*
 * Wraps the inflated accept_induce_dialog_content layout so callers reach its root
 * ConstraintLayout and its tooltip ComposeView through fields instead of lookups. inflate builds
 * the view tree and passes it to bind, which finds the ComposeView by id, casts the root and
 * builds the holder returned by getRoot.
 */
package com.tortario.qanda.community.databinding;

import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.compose.ui.platform.ComposeView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tortario.qanda.community.R;

/**
 * View binding for the accept-induce dialog content: the root layout and the Compose view that
 * holds the tooltip.
 */
public final class AcceptInduceDialogContentBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootLayout;

    @NonNull
    public final ComposeView tooltip;

    public AcceptInduceDialogContentBinding(@NonNull ConstraintLayout rootLayout,
                                   @NonNull ComposeView composeView) {
        this.rootLayout = rootLayout;
        this.tooltip = composeView;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return rootLayout;
    }

    @NonNull
    public static AcceptInduceDialogContentBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent and without attaching, so the caller must add the returned root
        // to a container or window itself, and the XML root's layout params are not resolved
        // against any parent.
        return bind(inflater.inflate(R.layout.accept_induce_dialog_content, null, false));
    }

    @NonNull
    public static AcceptInduceDialogContentBinding bind(@NonNull View rootView) {
        ComposeView tooltip = ViewBindings.findChildViewById(rootView, R.id.tooltip);
        // A missing tooltip view fails here, with its resource name in the message, rather than
        // leaving a null in a field marked NonNull.
        if (tooltip == null) {
            throw new NullPointerException("Missing required view with ID: "
                    .concat(rootView.getResources().getResourceName(R.id.tooltip)));
        }
        // The cast requires the layout's root to be a ConstraintLayout; any other root type throws
        // ClassCastException here.
        return new AcceptInduceDialogContentBinding((ConstraintLayout) rootView, tooltip);
    }
}
