/*
 * Groups the logo, video image, title and more button of home_tutor_info as typed fields. Every
 * inflation goes through bind, which looks the four views up in order and throws, naming the first
 * missing ID. As a result, a returned binding has all four fields set.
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
 * View binding of home_tutor_info.xml.
 */
public final class HomeTutorInfoBinding implements ViewBinding {

    @NonNull
    private final android.widget.LinearLayout rootView;

    @NonNull
    public final android.widget.ImageView logo;

    @NonNull
    public final android.widget.ImageView tutorVideo;

    @NonNull
    public final android.widget.TextView title;

    /**
     * Typed as LinearLayout, so the view under moreButton must be one; another type fails with
     * ClassCastException at its assignment in bind, not with the missing-view message.
     */
    @NonNull
    public final android.widget.LinearLayout moreButton;

    /**
     * Private; reached only from bind once all four views are found.
     */
    private HomeTutorInfoBinding(@NonNull android.widget.LinearLayout rootView, @NonNull android.widget.ImageView logo, @NonNull android.widget.ImageView tutorVideo, @NonNull android.widget.TextView title, @NonNull android.widget.LinearLayout moreButton) {
        this.rootView = rootView;
        this.logo = logo;
        this.tutorVideo = tutorVideo;
        this.title = title;
        this.moreButton = moreButton;
    }

    @Override
    @NonNull
    public android.widget.LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static HomeTutorInfoBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static HomeTutorInfoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated detached; addView below attaches it only when asked, so the block root is what
        // gets bound.
        View root = inflater.inflate(R.layout.home_tutor_info, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static HomeTutorInfoBinding bind(@NonNull View rootView) {
        // Tracks the lookup in progress so that a break reports the right ID.
        int id;
        missingId: {
            id = R.id.logo;
            android.widget.ImageView logo = ViewBindings.findChildViewById(rootView, id);
            if (logo == null) {
                break missingId;
            }

            id = R.id.tutorVideo;
            android.widget.ImageView tutorVideo = ViewBindings.findChildViewById(rootView, id);
            if (tutorVideo == null) {
                break missingId;
            }

            id = R.id.title;
            android.widget.TextView title = ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }

            id = R.id.moreButton;
            android.widget.LinearLayout moreButton = ViewBindings.findChildViewById(rootView, id);
            if (moreButton == null) {
                break missingId;
            }

            // Every field is non-null by this point; the cast requires a LinearLayout root.
            return new HomeTutorInfoBinding((android.widget.LinearLayout) rootView, logo, tutorVideo, title, moreButton);
        }
        // Example: if logo and tutorVideo are found but title is not, id holds R.id.title and the
        // message names that resource.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
