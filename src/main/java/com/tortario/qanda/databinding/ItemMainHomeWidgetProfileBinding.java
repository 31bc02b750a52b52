/*
 * Binds the item_main_home_widget_profile layout: a ConstraintLayout root with a profile
 * container, a profile image, a nickname text, a coin container and a coin text. Either inflate
 * overload inflates the layout and then hands the root to bind. bind finds each of the five
 * children or throws. It builds an instance only when all five have been found. Fields are final
 * and set once in the private constructor, so a binding always points at the views of the single
 * tree it was built from.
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
 * View binding of item_main_home_widget_profile.xml.
 */
public final class ItemMainHomeWidgetProfileBinding implements ViewBinding {

    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootView;

    /**
     * Both this field and coinView are LinearLayouts looked up by their own ids, separate from the
     * image and text fields below.
     */
    @NonNull
    public final android.widget.LinearLayout profileView;

    @NonNull
    public final android.widget.ImageView profileImage;

    @NonNull
    public final android.widget.TextView nickname;

    @NonNull
    public final android.widget.LinearLayout coinView;

    @NonNull
    public final android.widget.TextView coin;

    /**
     * Private, so the only caller is bind, which passes non-null views for every parameter.
     */
    private ItemMainHomeWidgetProfileBinding(@NonNull androidx.constraintlayout.widget.ConstraintLayout rootView, @NonNull android.widget.LinearLayout profileView, @NonNull android.widget.ImageView profileImage, @NonNull android.widget.TextView nickname, @NonNull android.widget.LinearLayout coinView, @NonNull android.widget.TextView coin) {
        this.rootView = rootView;
        this.profileView = profileView;
        this.profileImage = profileImage;
        this.nickname = nickname;
        this.coinView = coinView;
        this.coin = coin;
    }

    @Override
    @NonNull
    public androidx.constraintlayout.widget.ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemMainHomeWidgetProfileBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemMainHomeWidgetProfileBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The layout resource is fixed, so this overload always inflates the same XML, and parent
        // influences only the layout params and the optional attach.
        View root = inflater.inflate(R.layout.item_main_home_widget_profile, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemMainHomeWidgetProfileBinding bind(@NonNull View rootView) {
        int id;
        // id is set before each lookup, so when a break leaves this block, id is the id of the
        // first child not found in the order profileView, profileImage, nickname, coinView, coin.
        missingId: {
            id = R.id.profileView;
            android.widget.LinearLayout profileView = ViewBindings.findChildViewById(rootView, id);
            if (profileView == null) {
                break missingId;
            }

            id = R.id.profileImage;
            android.widget.ImageView profileImage = ViewBindings.findChildViewById(rootView, id);
            if (profileImage == null) {
                break missingId;
            }

            id = R.id.nickname;
            android.widget.TextView nickname = ViewBindings.findChildViewById(rootView, id);
            if (nickname == null) {
                break missingId;
            }

            id = R.id.coinView;
            android.widget.LinearLayout coinView = ViewBindings.findChildViewById(rootView, id);
            if (coinView == null) {
                break missingId;
            }

            id = R.id.coin;
            android.widget.TextView coin = ViewBindings.findChildViewById(rootView, id);
            if (coin == null) {
                break missingId;
            }

            // A root that is not a ConstraintLayout throws ClassCastException here, so bind must
            // be given the root of this layout and not one of its children.
            return new ItemMainHomeWidgetProfileBinding((androidx.constraintlayout.widget.ConstraintLayout) rootView, profileView, profileImage, nickname, coinView, coin);
        }
        // Only reached through a break, so id is always the id of a lookup that returned null.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
