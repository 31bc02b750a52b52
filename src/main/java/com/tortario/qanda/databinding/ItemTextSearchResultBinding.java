package com.tortario.qanda.databinding;

import app.util.y_2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import w6.a_2;

/**
 * Holds seven views of one text search result row, with a ConstraintLayout root.
 */
public final class ItemTextSearchResultBinding implements a_2 {
    @NonNull
    public final TextView dateText;

    @NonNull
    public final View dividerView;

    @NonNull
    public final ImageView iconImage;

    @NonNull
    public final ConstraintLayout rootLayout;

    @NonNull
    public final TextView subtitleText;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final ImageView thumbnailImage;

    public ItemTextSearchResultBinding(@NonNull ConstraintLayout rootLayout,
            @NonNull ImageView thumbnailImage, @NonNull ImageView iconImage, @NonNull TextView titleText,
            @NonNull TextView subtitleText, @NonNull TextView dateText, @NonNull View dividerView) {
        this.rootLayout = rootLayout;
        this.thumbnailImage = thumbnailImage;
        this.iconImage = iconImage;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.dateText = dateText;
        this.dividerView = dividerView;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return rootLayout;
    }

    /**
     * Inflates the row and requires six child views. The first one missing ends the lookup with an
     * exception.
     */
    @NonNull
    public static ItemTextSearchResultBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent) {
        // attachToRoot is false, so parent only supplies layout params and the caller must add the
        // view.
        View root = inflater.inflate(2131558943, parent, false);
        // id tracks the view being looked up, so the exception names the first missing one.
        int id = 2131363095;
        View view = (ImageView) y_2.I(2131363095, root);
        if (view != null) {
            id = 2131363099;
            View view0 = (ImageView) y_2.I(2131363099, root);
            if (view0 != null) {
                id = 2131364640;
                View view1 = (TextView) y_2.I(2131364640, root);
                if (view1 != null) {
                    id = 2131364649;
                    View view2 = (TextView) y_2.I(2131364649, root);
                    if (view2 != null) {
                        id = 2131364655;
                        View view3 = (TextView) y_2.I(2131364655, root);
                        if (view3 != null) {
                            id = 2131365022;
                            // The divider is kept as a plain View, so any view type at this id
                            // passes.
                            View view4 = y_2.I(2131365022, root);
                            if (view4 != null) {
                                // The root must be a ConstraintLayout or this cast throws. The
                                // order is thumbnail, icon, title, subtitle, date, divider.
                                return new ItemTextSearchResultBinding((ConstraintLayout) root, (ImageView) view, (ImageView) view0, (TextView) view1, (TextView) view2, (TextView) view3, view4);
                            }
                        }
                    }
                }
            }
        }
        // getResourceName throws Resources.NotFoundException if the id has no resource name.
        String missingId = root.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

}
