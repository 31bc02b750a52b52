package com.tortario.qanda.databinding;

import app.util.y_2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import w6.a_2;

/**
 * Holds six views of the schedule membership item, with the RelativeLayout as root.
 */
public final class ItemScheduleMembershipBinding implements a_2 {
    @NonNull
    public final TextView dateText;

    @NonNull
    public final TextView priceText;

    @NonNull
    public final RelativeLayout rootLayout;

    @NonNull
    public final TextView statusText;

    @NonNull
    public final TextView subtitleText;

    @NonNull
    public final TextView titleText;

    public ItemScheduleMembershipBinding(@NonNull RelativeLayout rootLayout, @NonNull TextView titleText,
            @NonNull TextView subtitleText, @NonNull TextView dateText, @NonNull TextView priceText,
            @NonNull TextView statusText) {
        this.rootLayout = rootLayout;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.dateText = dateText;
        this.priceText = priceText;
        this.statusText = statusText;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return rootLayout;
    }

    /**
     * Inflates the layout and requires seven child views. The two LinearLayouts are checked for
     * presence but not kept as fields.
     */
    @NonNull
    public static ItemScheduleMembershipBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent) {
        // attachToRoot is false, so parent only supplies layout params and the caller must add the
        // view.
        View root = inflater.inflate(2131558930, parent, false);
        // id always holds the view being looked up, so the exception names the first one missing.
        int id = 2131362110;
        View view = (TextView) y_2.I(2131362110, root);
        if (view != null) {
            id = 2131362373;
            LinearLayout view0 = (LinearLayout) y_2.I(2131362373, root);
            if (view0 != null) {
                id = 2131362397;
                LinearLayout view1 = (LinearLayout) y_2.I(2131362397, root);
                if (view1 != null) {
                    id = 2131364745;
                    View view2 = (TextView) y_2.I(2131364745, root);
                    if (view2 != null) {
                        id = 2131364793;
                        View view3 = (TextView) y_2.I(2131364793, root);
                        if (view3 != null) {
                            id = 2131364916;
                            View view4 = (TextView) y_2.I(2131364916, root);
                            if (view4 != null) {
                                id = 2131364952;
                                View view5 = (TextView) y_2.I(2131364952, root);
                                if (view5 != null) {
                                    // The root must be a RelativeLayout or this cast throws
                                    // ClassCastException. Argument order: title, then view2 to
                                    // view5 as subtitle, date, price, status.
                                    return new ItemScheduleMembershipBinding((RelativeLayout) root, (TextView) view, (TextView) view2, (TextView) view3, (TextView) view4, (TextView) view5);
                                }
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
