/*
 * Binds a premium banner layout rooted at a ConstraintLayout and exposes its logo image. bind
 * checks the caption, the logo and the title in that order, and throws a NullPointerException
 * naming the first one missing.
 */
package com.tortario.ads.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tortario.ads.R;

public final class PremiumBannerBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final ImageView logo;

    /**
     * The logo comes first and the root second, the reverse of the field order.
     */
    public PremiumBannerBinding(@NonNull ImageView logo,
                                @NonNull ConstraintLayout rootView) {
        this.rootView = rootView;
        this.logo = logo;
    }


    @NonNull
    public static PremiumBannerBinding bind(@NonNull View rootView) {
        // Assigned before each lookup, so after a break it names the view that was not found.
        int id;
        missingId:
        {
            id = R.id.caption_view;
            TextView captionView = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (captionView == null) {
                break missingId;
            }

            id = R.id.logo;
            ImageView imageView = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (imageView == null) {
                break missingId;
            }

            id = R.id.title;
            TextView title = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }

            // captionView and title must exist, but only the logo is kept.
            return new PremiumBannerBinding(imageView,
                    (ConstraintLayout) rootView
            );
        }
        // The id is turned into its resource name for the exception message.
        final String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    @Override
    public final View getRoot() {
        return this.rootView;
    }
}
