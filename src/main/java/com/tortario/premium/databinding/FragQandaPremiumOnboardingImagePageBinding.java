/*
 * Abstract holder for the image onboarding page that keeps final references to its image, title
 * and description views for subclasses to fill. The static block sets DEFAULT_VALUE to 0.
 */
package com.tortario.premium.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class FragQandaPremiumOnboardingImagePageBinding extends ViewDataBinding {
    public static final int DEFAULT_VALUE;
    public final ImageView imageView;
    public final TextView descriptionText;
    public final TextView titleText;

    static {
        DEFAULT_VALUE = 0;
    }

    public FragQandaPremiumOnboardingImagePageBinding(Object _bindingComponent, View _root,
            ImageView imageView, TextView descriptionText,
            TextView titleText) {
        // The 0 is the count of local observable fields, which matches the subclass's
        // onFieldChange always returning false.
        super(_bindingComponent, _root, 0);
        this.imageView = imageView;
        this.descriptionText = descriptionText;
        this.titleText = titleText;
    }

}
