/*
 * Binds the home content cards widget layout. inflate inflates it and passes the root to bind,
 * which finds the title, subtitle, an ImageView button, a touch area and the cards RecyclerView
 * and stores them with the ConstraintLayout root. The five lookups run in that order, and the
 * first one that returns null ends bind with a NullPointerException naming that id. A returned
 * binding therefore always has all five views, and no state is kept beyond these final fields.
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
 * View binding of item_main_home_widget_content_cards.xml.
 */
public final class ItemMainHomeWidgetContentCardsBinding implements ViewBinding {

    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootView;

    @NonNull
    public final android.widget.TextView homeContentCardsTitle;

    @NonNull
    public final android.widget.TextView homeContentCardsSubtitle;

    /**
     * The button field is an ImageView here, so the view carrying the button id in this layout
     * must be an ImageView.
     */
    @NonNull
    public final android.widget.ImageView button;

    @NonNull
    public final android.view.View touchArea;

    @NonNull
    public final androidx.recyclerview.widget.RecyclerView homeContentCardsRecyclerView;

    private ItemMainHomeWidgetContentCardsBinding(@NonNull androidx.constraintlayout.widget.ConstraintLayout rootView, @NonNull android.widget.TextView homeContentCardsTitle, @NonNull android.widget.TextView homeContentCardsSubtitle, @NonNull android.widget.ImageView button, @NonNull android.view.View touchArea, @NonNull androidx.recyclerview.widget.RecyclerView homeContentCardsRecyclerView) {
        this.rootView = rootView;
        this.homeContentCardsTitle = homeContentCardsTitle;
        this.homeContentCardsSubtitle = homeContentCardsSubtitle;
        this.button = button;
        this.touchArea = touchArea;
        this.homeContentCardsRecyclerView = homeContentCardsRecyclerView;
    }

    @Override
    @NonNull
    public androidx.constraintlayout.widget.ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemMainHomeWidgetContentCardsBinding inflate(@NonNull LayoutInflater inflater) {
        // Same as inflating with no parent and no attach; the root's layout attributes get no
        // parent from which to build LayoutParams.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemMainHomeWidgetContentCardsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Passes parent but never attaches through the inflater, so LayoutParams come from parent
        // while the explicit addView below decides attachment. parent must be non-null when
        // attachToParent is true.
        View root = inflater.inflate(R.layout.item_main_home_widget_content_cards, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemMainHomeWidgetContentCardsBinding bind(@NonNull View rootView) {
        // id is written before each lookup and read after the labeled block, so the error names
        // the view that failed; with only the RecyclerView absent, id ends as
        // R.id.homeContentCardsRecyclerView.
        int id;
        missingId: {
            id = R.id.homeContentCardsTitle;
            android.widget.TextView homeContentCardsTitle = ViewBindings.findChildViewById(rootView, id);
            if (homeContentCardsTitle == null) {
                break missingId;
            }

            id = R.id.homeContentCardsSubtitle;
            android.widget.TextView homeContentCardsSubtitle = ViewBindings.findChildViewById(rootView, id);
            if (homeContentCardsSubtitle == null) {
                break missingId;
            }

            id = R.id.button;
            android.widget.ImageView button = ViewBindings.findChildViewById(rootView, id);
            if (button == null) {
                break missingId;
            }

            id = R.id.touchArea;
            android.view.View touchArea = ViewBindings.findChildViewById(rootView, id);
            if (touchArea == null) {
                break missingId;
            }

            id = R.id.homeContentCardsRecyclerView;
            androidx.recyclerview.widget.RecyclerView homeContentCardsRecyclerView = ViewBindings.findChildViewById(rootView, id);
            if (homeContentCardsRecyclerView == null) {
                break missingId;
            }

            // The cast to ConstraintLayout matches getRoot's return type; any other root element
            // fails with a ClassCastException.
            return new ItemMainHomeWidgetContentCardsBinding((androidx.constraintlayout.widget.ConstraintLayout) rootView, homeContentCardsTitle, homeContentCardsSubtitle, button, touchArea, homeContentCardsRecyclerView);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
