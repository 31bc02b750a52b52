/*
 * Binds an already inflated view tree whose root is a LinearLayout by finding one required text
 * view under it; the binding exposes that root and the message text view.
 */
package com.tortario.qanda.study.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import viewbinding.ViewBinding;

import views.ViewFinder;

public final class LayoutEmptyBinding implements ViewBinding {
    public final TextView messageText;

    public final LinearLayout rootView;

    public LayoutEmptyBinding(LinearLayout linearLayout, TextView textView) {
        this.rootView = linearLayout;
        this.messageText = textView;
    }

    @Override
    public final View getRoot() {
        return this.rootView;
    }

    /**
     * Takes an existing view rather than inflating one. A missing text view ID throws a
     * NullPointerException naming that ID, and a root that is not a LinearLayout fails the cast.
     */
    public static LayoutEmptyBinding bind(View view) {
        TextView textView = (TextView) ViewFinder.findChildViewById(2131362524, view);
        if (textView == null) {
            String resourceName = view.getResources().getResourceName(2131362524);
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
        }
        return new LayoutEmptyBinding((LinearLayout) view, textView);
    }
}
