/*
 * View binding that wraps a view the caller has already inflated: a ConstraintLayout root and its
 * premium TextView. It offers bind but no inflate.
 */
package com.tortario.qanda.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tortario.qanda.R;

public final class ItemMainHomeWidgetPremiumBinding implements ViewBinding {
    @NonNull
    public final TextView premiumText;

    @NonNull
    public final ConstraintLayout rootLayout;

    public ItemMainHomeWidgetPremiumBinding(@NonNull ConstraintLayout rootLayout, @NonNull TextView premiumText) {
        this.rootLayout = rootLayout;
        this.premiumText = premiumText;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return rootLayout;
    }

    @NonNull
    public static ItemMainHomeWidgetPremiumBinding bind(@NonNull View rootView) {
        // findChildViewById searches the root's descendants; a null result means the layout lacks
        // the id and leads to the exception below.
        TextView premiumText = ViewBindings.findChildViewById(rootView, R.id.premiumText);
        if (premiumText == null) {
            String missingId = rootView.getResources().getResourceName(R.id.premiumText);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
        // The cast throws ClassCastException if the root is not a ConstraintLayout.
        return new ItemMainHomeWidgetPremiumBinding((ConstraintLayout) rootView, premiumText);
    }
}
