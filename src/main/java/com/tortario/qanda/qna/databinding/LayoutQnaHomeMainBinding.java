/*
 * Gives typed references to the views of the QnA home main layout, looked up once so callers need
 * no findViewById. Both inflate overloads inflate the layout unattached, add it to the parent only
 * on request and pass the root to bind. bind looks up each required child in field order and
 * builds the binding only when every lookup succeeds. The first missing child stops the lookups
 * and becomes an exception that names its resource id.
 */
package com.tortario.qanda.qna.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tortario.qanda.qna.R;

/**
 * View binding of layout_qna_home_main.xml: the QnA home header, coin balance and the three product card slots.
 */
public final class LayoutQnaHomeMainBinding implements ViewBinding {
    /**
     * Returned by getRoot; bind casts the root it is given to LinearLayout, so a layout whose root
     * is another type fails there with ClassCastException.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final LinearLayout expectationContainer;

    @NonNull
    public final TextView expectationText;

    @NonNull
    public final ImageView expectationIcon;

    @NonNull
    public final TextView coin;

    /**
     * Typed as plain View, so the lookup accepts whatever widget carries this id.
     */
    @NonNull
    public final View questionButton;

    @NonNull
    public final FrameLayout card1st;

    @NonNull
    public final FrameLayout card2nd;

    @NonNull
    public final FrameLayout card3rd;

    /**
     * Private: instances come only from bind, after all nine children were found, so no field is
     * null.
     */
    private LayoutQnaHomeMainBinding(@NonNull LinearLayout rootView, @NonNull TextView titleText, @NonNull LinearLayout expectationContainer, @NonNull TextView expectationText, @NonNull ImageView expectationIcon, @NonNull TextView coin, @NonNull View questionButton, @NonNull FrameLayout card1st, @NonNull FrameLayout card2nd, @NonNull FrameLayout card3rd) {
        this.rootView = rootView;
        this.titleText = titleText;
        this.expectationContainer = expectationContainer;
        this.expectationText = expectationText;
        this.expectationIcon = expectationIcon;
        this.coin = coin;
        this.questionButton = questionButton;
        this.card1st = card1st;
        this.card2nd = card2nd;
        this.card3rd = card3rd;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutQnaHomeMainBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent the inflater has no ViewGroup to build layout params from, so the root's
        // layout_ attributes are dropped.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutQnaHomeMainBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // attachToRoot stays false even when attaching, so the call returns the layout's own root
        // rather than the parent, while a non-null parent still supplies layout params; adding is
        // done separately below.
        View root = inflater.inflate(R.layout.layout_qna_home_main, parent, false);
        if (attachToParent) {
            // A null parent with attachToParent true throws NullPointerException here.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutQnaHomeMainBinding bind(@NonNull View rootView) {
        // Holds the id of the current lookup so the code after the block can report which one
        // failed.
        int id;
        // Each failed lookup breaks out of this labelled block; only the full success path returns
        // from inside it.
        missingId: {
            id = R.id.titleText;
            // findChildViewById searches the views below rootView and returns null rather than
            // throwing when nothing matches.
            TextView titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }
            id = R.id.expectationContainer;
            LinearLayout expectationContainer = ViewBindings.findChildViewById(rootView, id);
            if (expectationContainer == null) {
                break missingId;
            }
            id = R.id.expectationText;
            TextView expectationText = ViewBindings.findChildViewById(rootView, id);
            if (expectationText == null) {
                break missingId;
            }
            id = R.id.expectationIcon;
            ImageView expectationIcon = ViewBindings.findChildViewById(rootView, id);
            if (expectationIcon == null) {
                break missingId;
            }
            id = R.id.coin;
            TextView coin = ViewBindings.findChildViewById(rootView, id);
            if (coin == null) {
                break missingId;
            }
            id = R.id.questionButton;
            View questionButton = ViewBindings.findChildViewById(rootView, id);
            if (questionButton == null) {
                break missingId;
            }
            id = R.id.card1st;
            FrameLayout card1st = ViewBindings.findChildViewById(rootView, id);
            if (card1st == null) {
                break missingId;
            }
            id = R.id.card2nd;
            FrameLayout card2nd = ViewBindings.findChildViewById(rootView, id);
            if (card2nd == null) {
                break missingId;
            }
            id = R.id.card3rd;
            FrameLayout card3rd = ViewBindings.findChildViewById(rootView, id);
            if (card3rd == null) {
                break missingId;
            }
            return new LayoutQnaHomeMainBinding((LinearLayout) rootView, titleText, expectationContainer, expectationText, expectationIcon, coin, questionButton, card1st, card2nd, card3rd);
        }
        // getResourceName gives the full name in package:type/entry form, so a missing coin view
        // yields a message ending in ":id/coin".
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
