/*
 * View binding for one membership row: a LinearLayout root with five TextViews. Both inflate
 * overloads lead to bind, which looks the views up in a fixed order. bind either returns a filled
 * instance or throws for the first id it cannot find. All fields are final and set once by the
 * private constructor.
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
 * View binding of item_schedule_membership.xml: one membership: its name, description, start date, next payment or end date, and its settings button.
 */
public final class ItemScheduleMembershipBinding implements ViewBinding {
    @NonNull
    private final android.widget.LinearLayout rootView;

    @NonNull
    public final android.widget.TextView btnControl;

    @NonNull
    public final android.widget.TextView dateText;

    @NonNull
    public final android.widget.TextView priceText;

    @NonNull
    public final android.widget.TextView statusText;

    @NonNull
    public final android.widget.TextView subtitleText;

    private ItemScheduleMembershipBinding(@NonNull android.widget.LinearLayout rootView, @NonNull android.widget.TextView btnControl, @NonNull android.widget.TextView dateText, @NonNull android.widget.TextView priceText, @NonNull android.widget.TextView statusText, @NonNull android.widget.TextView subtitleText) {
        this.rootView = rootView;
        this.btnControl = btnControl;
        this.dateText = dateText;
        this.priceText = priceText;
        this.statusText = statusText;
        this.subtitleText = subtitleText;
    }

    @Override
    @NonNull
    public android.widget.LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemScheduleMembershipBinding inflate(@NonNull LayoutInflater inflater) {
        // Passes a null parent and no attach, so the caller gets a detached row and must add it to
        // a container itself.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemScheduleMembershipBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // With attach false the parent only supplies layout parameters; addView then attaches on
        // request, and a null parent with attachToParent true throws there.
        View root = inflater.inflate(com.tortario.qanda.R.layout.item_schedule_membership, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemScheduleMembershipBinding bind(@NonNull View rootView) {
        // id always holds the id currently being looked up, so after a break it names the view
        // that was missing.
        int id;
        // The labelled block lets every failed lookup jump to one shared error path; the return
        // inside runs only when all five views exist. Example: if date_text is absent, id equals
        // R.id.date_text at the break, and the message carries that resource name.
        missingId: {
            id = com.tortario.qanda.R.id.btn_control;
            android.widget.TextView btnControl = ViewBindings.findChildViewById(rootView, id);
            if (btnControl == null) {
                break missingId;
            }
            id = com.tortario.qanda.R.id.date_text;
            android.widget.TextView dateText = ViewBindings.findChildViewById(rootView, id);
            if (dateText == null) {
                break missingId;
            }
            id = com.tortario.qanda.R.id.price_text;
            android.widget.TextView priceText = ViewBindings.findChildViewById(rootView, id);
            if (priceText == null) {
                break missingId;
            }
            id = com.tortario.qanda.R.id.status_text;
            android.widget.TextView statusText = ViewBindings.findChildViewById(rootView, id);
            if (statusText == null) {
                break missingId;
            }
            id = com.tortario.qanda.R.id.subtitle_text;
            android.widget.TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
            if (subtitleText == null) {
                break missingId;
            }
            // The cast throws ClassCastException if the root is not a LinearLayout.
            return new ItemScheduleMembershipBinding((android.widget.LinearLayout) rootView, btnControl, dateText, priceText, statusText, subtitleText);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
