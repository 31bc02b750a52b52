/*
 * Binds the coin membership screen: the coin count text, the container that hosts a fragment, and
 * the toolbar, all under a LinearLayout root. inflate builds the tree and passes it to bind, which
 * checks each view in turn and throws if one is missing. Types are written with full package
 * names, so the class needs no widget imports.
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
 * View binding of actv_coin_membership.xml: the coin membership screen: a toolbar with the coin balance over the membership fragment's container.
 */
public final class ActvCoinMembershipBinding implements ViewBinding {
    @NonNull
    private final android.widget.LinearLayout rootView;

    @NonNull
    public final android.widget.TextView coinCount;

    @NonNull
    public final android.widget.FrameLayout fragmentContainer;

    @NonNull
    public final androidx.appcompat.widget.Toolbar toolbar;

    private ActvCoinMembershipBinding(@NonNull android.widget.LinearLayout rootView, @NonNull android.widget.TextView coinCount, @NonNull android.widget.FrameLayout fragmentContainer, @NonNull androidx.appcompat.widget.Toolbar toolbar) {
        this.rootView = rootView;
        this.coinCount = coinCount;
        this.fragmentContainer = fragmentContainer;
        this.toolbar = toolbar;
    }

    @Override
    @NonNull
    public android.widget.LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActvCoinMembershipBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActvCoinMembershipBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Inflated without attaching so LayoutParams come from parent, then added only if
        // attachToParent is true, which needs a non-null parent.
        View root = inflater.inflate(com.tortario.qanda.R.layout.actv_coin_membership, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActvCoinMembershipBinding bind(@NonNull View rootView) {
        int id;
        // The labelled block runs three lookups; reaching its end without returning means one
        // failed, and id then holds that view's id.
        missingId: {
            id = com.tortario.qanda.R.id.coin_count;
            android.widget.TextView coinCount = ViewBindings.findChildViewById(rootView, id);
            if (coinCount == null) {
                break missingId;
            }
            id = com.tortario.qanda.R.id.fragment_container;
            // fragment_container is only found here; this binding puts nothing in it.
            android.widget.FrameLayout fragmentContainer = ViewBindings.findChildViewById(rootView, id);
            if (fragmentContainer == null) {
                break missingId;
            }
            id = com.tortario.qanda.R.id.toolbar;
            androidx.appcompat.widget.Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }
            // A root that is not a LinearLayout throws ClassCastException at this cast.
            return new ActvCoinMembershipBinding((android.widget.LinearLayout) rootView, coinCount, fragmentContainer, toolbar);
        }
        // For example, with coin_count absent the block stops at its first step and the message
        // names coin_count's full resource name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
