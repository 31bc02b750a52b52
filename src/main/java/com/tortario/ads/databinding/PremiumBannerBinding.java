package com.tortario.ads.databinding;

import app.util.y_2;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.appsflyer.R;

import w6.a_2;

public final class PremiumBannerBinding implements a_2 {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final ImageView imageView;

    public PremiumBannerBinding(@NonNull ImageView imageView,
                                @NonNull ConstraintLayout rootView) {
        this.rootView = rootView;
        this.imageView = imageView;
    }


    @NonNull
    public static PremiumBannerBinding bind(@NonNull View rootView) {
        int id;
        missingId:
        {
            // id is set before each lookup, so a break leaves it on the missing view.
            id = 2131362847;
            TextView captionView = (TextView) y_2.I(id, rootView);
            if (captionView == null) {
                break missingId;
            }

            id = 2131363348;
            ImageView imageView = (ImageView) y_2.I(id, rootView);
            if (imageView == null) {
                break missingId;
            }

            id = R.id.title;
            TextView title = (TextView) y_2.I(id, rootView);
            if (title == null) {
                break missingId;
            }

            // captionView and title must exist, but only imageView is kept.
            return new PremiumBannerBinding(imageView,
                    (ConstraintLayout) rootView
            );
        }
        final String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    @Override
    public final View getRoot() {
        return this.rootView;
    }
}
