/*
 * Binds to an already inflated toolbar by finding the back button, close button and title view
 * through CommonUtils.findViewByIdRecursive. The first lookup that returns null ends binding with
 * a NullPointerException naming that id. getRoot returns the toolbar.
 */
package com.tortario.qanda.baseapp.databinding;

import app.util.CommonUtils;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;

import com.tortario.qanda.baseapp.R;

import viewbinding.ViewBinding;

public final class ToolbarFontBasicCloseButtonBinding implements ViewBinding {
    @NonNull
    public final ImageView backButton;
    @NonNull
    public final ImageView closeButton;
    @NonNull
    public final Toolbar toolbar;
    @NonNull
    public final TextView titleView;

    public ToolbarFontBasicCloseButtonBinding(@NonNull Toolbar toolbar, @NonNull ImageView backButton, @NonNull ImageView closeButton, @NonNull TextView textView) {
        this.toolbar = toolbar;
        this.backButton = backButton;
        this.closeButton = closeButton;
        this.titleView = textView;
    }

    @NonNull
    public static ToolbarFontBasicCloseButtonBinding bind(@NonNull View view) {
        // i holds the id to report. The title's id is assigned only after its lookup fails, which
        // still yields the right message.
        int i = R.id.back_button;
        ImageView backImage = (ImageView) CommonUtils.findViewByIdRecursive(R.id.back_button, view);
        if (backImage != null) {
            i = R.id.close_button;
            ImageView closeImage = (ImageView) CommonUtils.findViewByIdRecursive(R.id.close_button, view);
            if (closeImage != null) {
                // view must be a Toolbar. This cast runs after both buttons are found, so a
                // non-Toolbar root that has both buttons throws ClassCastException rather than the
                // exception below.
                Toolbar toolbar = (Toolbar) view;
                TextView textView = (TextView) CommonUtils.findViewByIdRecursive(R.id.font_toolbar_title, view);
                if (textView != null) {
                    return new ToolbarFontBasicCloseButtonBinding(toolbar, backImage, closeImage, textView);
                }
                i = R.id.font_toolbar_title;
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    @Override
    @NonNull
    public final View getRoot() {
        return this.toolbar;
    }
}
