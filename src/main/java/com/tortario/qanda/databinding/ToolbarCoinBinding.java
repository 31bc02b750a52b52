/*
 * Binds a toolbar layout whose root is the Toolbar itself, holding its coin balance text, close
 * image and title. Both inflate overloads end in bind, which finds coin, cross and title in that
 * order and throws naming the first missing one. The root is cast to the AppCompat Toolbar only
 * after all three children are found.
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
 * View binding of toolbar_coin.xml: a toolbar (itself the root) with a close button, a title and the coin balance.
 */
public final class ToolbarCoinBinding implements ViewBinding {
    @NonNull
    private final androidx.appcompat.widget.Toolbar rootView;

    @NonNull
    public final android.widget.TextView coin;

    @NonNull
    public final android.widget.ImageView cross;

    @NonNull
    public final android.widget.TextView title;

    private ToolbarCoinBinding(@NonNull androidx.appcompat.widget.Toolbar rootView, @NonNull android.widget.TextView coin, @NonNull android.widget.ImageView cross, @NonNull android.widget.TextView title) {
        this.rootView = rootView;
        this.coin = coin;
        this.cross = cross;
        this.title = title;
    }

    @Override
    @NonNull
    public androidx.appcompat.widget.Toolbar getRoot() {
        return rootView;
    }

    @NonNull
    public static ToolbarCoinBinding inflate(@NonNull LayoutInflater inflater) {
        // No-parent form: the toolbar is created detached, with no parent layout params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ToolbarCoinBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Attach false lets the parent supply layout params without adding the view; addView
        // attaches it only when attachToParent is true, which then needs a non-null parent.
        View root = inflater.inflate(com.tortario.qanda.R.layout.toolbar_coin, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ToolbarCoinBinding bind(@NonNull View rootView) {
        int id;
        // If coin exists but cross does not, id is R.id.cross when the block exits, the message
        // names cross, and title is never looked up.
        missingId: {
            id = com.tortario.qanda.R.id.coin;
            android.widget.TextView coin = ViewBindings.findChildViewById(rootView, id);
            if (coin == null) {
                break missingId;
            }
            id = com.tortario.qanda.R.id.cross;
            android.widget.ImageView cross = ViewBindings.findChildViewById(rootView, id);
            if (cross == null) {
                break missingId;
            }
            id = com.tortario.qanda.R.id.title;
            android.widget.TextView title = ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }
            // Requires the root to be androidx.appcompat.widget.Toolbar rather than the platform
            // Toolbar; any other root throws ClassCastException.
            return new ToolbarCoinBinding((androidx.appcompat.widget.Toolbar) rootView, coin, cross, title);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
