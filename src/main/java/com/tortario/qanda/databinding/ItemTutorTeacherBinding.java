/*
 * View binding for one teacher entry: a ConstraintLayout root holding a ShapeableImageView profile
 * image, an ImageView named school and a description TextView. Both inflate overloads end in bind.
 * bind resolves the three children in a fixed order and throws for the first one that is absent.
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
 * View binding of item_tutor_teacher.xml.
 */
public final class ItemTutorTeacherBinding implements ViewBinding {

    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootView;

    @NonNull
    public final com.google.android.material.imageview.ShapeableImageView profileImage;

    @NonNull
    public final android.widget.ImageView school;

    @NonNull
    public final android.widget.TextView description;

    private ItemTutorTeacherBinding(@NonNull androidx.constraintlayout.widget.ConstraintLayout rootView, @NonNull com.google.android.material.imageview.ShapeableImageView profileImage, @NonNull android.widget.ImageView school, @NonNull android.widget.TextView description) {
        this.rootView = rootView;
        this.profileImage = profileImage;
        this.school = school;
        this.description = description;
    }

    @Override
    @NonNull
    public androidx.constraintlayout.widget.ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemTutorTeacherBinding inflate(@NonNull LayoutInflater inflater) {
        // Passes a null parent and no attach, so the caller receives a detached view.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemTutorTeacherBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent lends layout parameters without attaching; attachToParent true with a null
        // parent throws at addView.
        View root = inflater.inflate(R.layout.item_tutor_teacher, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemTutorTeacherBinding bind(@NonNull View rootView) {
        // id tracks the current lookup, so after a break it names the missing view. For example,
        // with description absent, profileImage and school pass and the message names
        // R.id.description.
        int id;
        // Every failed lookup breaks out to the shared error path below; the return runs only when
        // all three views exist.
        missingId: {
            id = R.id.profileImage;
            com.google.android.material.imageview.ShapeableImageView profileImage = ViewBindings.findChildViewById(rootView, id);
            if (profileImage == null) {
                break missingId;
            }

            id = R.id.school;
            android.widget.ImageView school = ViewBindings.findChildViewById(rootView, id);
            if (school == null) {
                break missingId;
            }

            id = R.id.description;
            android.widget.TextView description = ViewBindings.findChildViewById(rootView, id);
            if (description == null) {
                break missingId;
            }

            // The root cast throws ClassCastException if the layout root is not a
            // ConstraintLayout.
            return new ItemTutorTeacherBinding((androidx.constraintlayout.widget.ConstraintLayout) rootView, profileImage, school, description);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
