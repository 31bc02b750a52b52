/*
 * Binds the network error page: a retry control and an error message text under a LinearLayout
 * root. Both inflate overloads end in bind. bind checks btn_retry first, then txtv_error_message,
 * and throws naming the first one absent.
 */
package com.tortario.qanda.baseapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tortario.qanda.baseapp.R;

/**
 * View binding of layout_network_error.xml, the error page included by web and list screens as
 * "error": a message and a retry button (btnRetry). Written from its callers.
 */
public final class LayoutNetworkErrorBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    /**
     * Typed as TextView, so a Button in the layout also fits here, since Button extends TextView.
     */
    @NonNull
    public final TextView btnRetry;

    @NonNull
    public final TextView txtvErrorMessage;

    private LayoutNetworkErrorBinding(@NonNull LinearLayout rootView, @NonNull TextView btnRetry,
            @NonNull TextView txtvErrorMessage) {
        this.rootView = rootView;
        this.btnRetry = btnRetry;
        this.txtvErrorMessage = txtvErrorMessage;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutNetworkErrorBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates without a parent and leaves the page unattached, so the root's layout_
        // attributes get no container to produce layout params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutNetworkErrorBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot false makes inflate return the page root itself, which bind needs.
        // Attaching is done below, and only with a non-null parent.
        View root = inflater.inflate(R.layout.layout_network_error, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutNetworkErrorBinding bind(@NonNull View rootView) {
        // If btn_retry is found but txtv_error_message is not, id has moved on to
        // txtv_error_message, which is then the id named in the exception.
        int id = R.id.btn_retry;
        TextView btnRetry = ViewBindings.findChildViewById(rootView, id);
        if (btnRetry != null) {
            id = R.id.txtv_error_message;
            TextView txtvErrorMessage = ViewBindings.findChildViewById(rootView, id);
            if (txtvErrorMessage != null) {
                // The cast requires the page's root to be a LinearLayout.
                return new LayoutNetworkErrorBinding((LinearLayout) rootView, btnRetry, txtvErrorMessage);
            }
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
