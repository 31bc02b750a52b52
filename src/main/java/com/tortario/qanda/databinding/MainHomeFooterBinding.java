/*
 * Gives typed access to the main_home_footer layout, a LinearLayout holding a title row, an expand
 * icon, a ComposeView and two text views for terms of use and the privacy policy. Both inflate
 * overloads finish in bind. bind resolves the five children in a fixed order and returns a binding
 * only when each one exists. Otherwise it throws with the resource name of the first absent id, so
 * a returned binding never holds a null field.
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
 * View binding of main_home_footer.xml.
 */
public final class MainHomeFooterBinding implements ViewBinding {

    /**
     * Returned by getRoot as its concrete LinearLayout, so callers avoid a cast.
     */
    @NonNull
    private final android.widget.LinearLayout rootView;

    @NonNull
    public final android.widget.LinearLayout title;

    @NonNull
    public final android.widget.ImageView expandableButton;

    /**
     * A Compose host inside this view-based layout. Its content is set by callers through the
     * ComposeView API.
     */
    @NonNull
    public final androidx.compose.ui.platform.ComposeView content;

    @NonNull
    public final android.widget.TextView termsOfUse;

    @NonNull
    public final android.widget.TextView privacyPolicy;

    private MainHomeFooterBinding(@NonNull android.widget.LinearLayout rootView, @NonNull android.widget.LinearLayout title, @NonNull android.widget.ImageView expandableButton, @NonNull androidx.compose.ui.platform.ComposeView content, @NonNull android.widget.TextView termsOfUse, @NonNull android.widget.TextView privacyPolicy) {
        this.rootView = rootView;
        this.title = title;
        this.expandableButton = expandableButton;
        this.content = content;
        this.termsOfUse = termsOfUse;
        this.privacyPolicy = privacyPolicy;
    }

    @Override
    @NonNull
    public android.widget.LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static MainHomeFooterBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent and no attaching, so the returned root has no LayoutParams from a container
        // until it is added somewhere.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static MainHomeFooterBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent lets the root's layout_ attributes become matching LayoutParams, while
        // attaching is left to the addView below. A true attachToParent with a null parent fails
        // there.
        View root = inflater.inflate(R.layout.main_home_footer, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static MainHomeFooterBinding bind(@NonNull View rootView) {
        // Order is title, expandableButton, content, termsOfUse, privacyPolicy. id is reassigned
        // before each lookup, so a break carries the failing one out of the block.
        int id;
        missingId: {
            id = R.id.title;
            android.widget.LinearLayout title = ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }

            id = R.id.expandableButton;
            android.widget.ImageView expandableButton = ViewBindings.findChildViewById(rootView, id);
            if (expandableButton == null) {
                break missingId;
            }

            // The lookup's type is inferred as ComposeView, so a different view class under this
            // id throws ClassCastException rather than returning null.
            id = R.id.content;
            androidx.compose.ui.platform.ComposeView content = ViewBindings.findChildViewById(rootView, id);
            if (content == null) {
                break missingId;
            }

            id = R.id.termsOfUse;
            android.widget.TextView termsOfUse = ViewBindings.findChildViewById(rootView, id);
            if (termsOfUse == null) {
                break missingId;
            }

            id = R.id.privacyPolicy;
            android.widget.TextView privacyPolicy = ViewBindings.findChildViewById(rootView, id);
            if (privacyPolicy == null) {
                break missingId;
            }

            // Reached only after all five lookups. The cast throws for a root that is not a
            // LinearLayout.
            return new MainHomeFooterBinding((android.widget.LinearLayout) rootView, title, expandableButton, content, termsOfUse, privacyPolicy);
        }
        // For example, if only privacyPolicy is missing, the first four pass and the message ends
        // with id/privacyPolicy.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
