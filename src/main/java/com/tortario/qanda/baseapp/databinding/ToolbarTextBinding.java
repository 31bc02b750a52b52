package com.tortario.qanda.baseapp.databinding;

import app.util.CommonUtils;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;

import binding.RootViewBinding;

import com.tortario.qanda.baseapp.R;

/**
 * Binding for a toolbar layout whose root view is itself the Toolbar, so rootToolbar and toolbar
 * hold the same instance.
 */
public final class ToolbarTextBinding implements RootViewBinding {
    @NonNull
    public final TextView firstTextView;
    @NonNull
    public final Toolbar rootToolbar;
    @NonNull
    public final TextView secondTextView;
    @NonNull
    public final Toolbar toolbar;

    public ToolbarTextBinding(@NonNull Toolbar rootToolbar, @NonNull Toolbar toolbar, @NonNull TextView firstTextView, @NonNull TextView secondTextView) {
        this.rootToolbar = rootToolbar;
        this.toolbar = toolbar;
        this.firstTextView = firstTextView;
        this.secondTextView = secondTextView;
    }

    @Override // binding.RootViewBinding
    @NonNull
    public final View getRoot() {
        return this.rootToolbar;
    }

    @NonNull
    public static ToolbarTextBinding bind(@NonNull View rootView) {
        // rootView must be a Toolbar, or this cast throws ClassCastException before any lookup.
        Toolbar toolbar = (Toolbar) rootView;
        int i = R.id.firstTextView;
        TextView textView = (TextView) CommonUtils.findViewByIdRecursive(i, rootView);
        if (textView != null) {
            i = R.id.secondTextView;
            TextView textView2 = (TextView) CommonUtils.findViewByIdRecursive(i, rootView);
            if (textView2 != null) {
                // thirdTextView must exist in the layout, but no field keeps it.
                i = R.id.thirdTextView;
                if (((TextView) CommonUtils.findViewByIdRecursive(i, rootView)) != null) {
                    return new ToolbarTextBinding(toolbar, toolbar, textView, textView2);
                }
            }
        }
        // i holds the ID of the first lookup that came back null, so the message names that view.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(i)));
    }
}
