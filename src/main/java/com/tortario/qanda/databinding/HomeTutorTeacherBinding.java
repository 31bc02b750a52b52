/*
 * Binds the tutor teacher block of home_tutor_teacher: two image and card views, three included
 * teacher items, a more button and its text. bind finds each view by ID in order. For each
 * included item it finds the include's root and passes it to ItemTutorTeacherBinding.bind, so each
 * teacher slot is exposed as its own nested binding. Any ID that is absent here stops the walk and
 * throws with that ID's name.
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
 * View binding of home_tutor_teacher.xml.
 */
public final class HomeTutorTeacherBinding implements ViewBinding {

    /**
     * Unlike the other bindings, this root is a FrameLayout, and bind casts to that type.
     */
    @NonNull
    private final android.widget.FrameLayout rootView;

    @NonNull
    public final android.widget.ImageView vnImageView;

    @NonNull
    public final com.google.android.material.card.MaterialCardView krCardView;

    /**
     * Nested binding for the first included teacher item; the three teacher fields share one type
     * and differ only in the ID they were found under.
     */
    @NonNull
    public final com.tortario.qanda.databinding.ItemTutorTeacherBinding firstTeacher;

    @NonNull
    public final com.tortario.qanda.databinding.ItemTutorTeacherBinding secondTeacher;

    @NonNull
    public final com.tortario.qanda.databinding.ItemTutorTeacherBinding thirdTeacher;

    @NonNull
    public final android.widget.LinearLayout moreButton;

    @NonNull
    public final android.widget.TextView moreText;

    /**
     * Private; bind passes views and nested bindings only after every lookup succeeded.
     */
    private HomeTutorTeacherBinding(@NonNull android.widget.FrameLayout rootView, @NonNull android.widget.ImageView vnImageView, @NonNull com.google.android.material.card.MaterialCardView krCardView, @NonNull com.tortario.qanda.databinding.ItemTutorTeacherBinding firstTeacher, @NonNull com.tortario.qanda.databinding.ItemTutorTeacherBinding secondTeacher, @NonNull com.tortario.qanda.databinding.ItemTutorTeacherBinding thirdTeacher, @NonNull android.widget.LinearLayout moreButton, @NonNull android.widget.TextView moreText) {
        this.rootView = rootView;
        this.vnImageView = vnImageView;
        this.krCardView = krCardView;
        this.firstTeacher = firstTeacher;
        this.secondTeacher = secondTeacher;
        this.thirdTeacher = thirdTeacher;
        this.moreButton = moreButton;
        this.moreText = moreText;
    }

    @Override
    @NonNull
    public android.widget.FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static HomeTutorTeacherBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static HomeTutorTeacherBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated without attaching so the FrameLayout root is returned; a true attachToParent
        // needs a non-null parent.
        View root = inflater.inflate(R.layout.home_tutor_teacher, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static HomeTutorTeacherBinding bind(@NonNull View rootView) {
        // Holds the ID being resolved so that the throw below can name it.
        int id;
        missingId: {
            id = R.id.vnImageView;
            android.widget.ImageView vnImageView = ViewBindings.findChildViewById(rootView, id);
            if (vnImageView == null) {
                break missingId;
            }

            id = R.id.krCardView;
            com.google.android.material.card.MaterialCardView krCardView = ViewBindings.findChildViewById(rootView, id);
            if (krCardView == null) {
                break missingId;
            }

            id = R.id.firstTeacher;
            // Looked up as a plain View because it is only the include's root; its typed children
            // come from the nested bind on the next line.
            View firstTeacherView = ViewBindings.findChildViewById(rootView, id);
            if (firstTeacherView == null) {
                break missingId;
            }
            // Runs only after the null check above; an exception raised inside this call
            // propagates as is and does not pass through the missingId message path.
            com.tortario.qanda.databinding.ItemTutorTeacherBinding firstTeacher = com.tortario.qanda.databinding.ItemTutorTeacherBinding.bind(firstTeacherView);

            id = R.id.secondTeacher;
            View secondTeacherView = ViewBindings.findChildViewById(rootView, id);
            if (secondTeacherView == null) {
                break missingId;
            }
            // Same pattern as the first teacher: null check on the include root, then the nested
            // bind.
            com.tortario.qanda.databinding.ItemTutorTeacherBinding secondTeacher = com.tortario.qanda.databinding.ItemTutorTeacherBinding.bind(secondTeacherView);

            id = R.id.thirdTeacher;
            View thirdTeacherView = ViewBindings.findChildViewById(rootView, id);
            if (thirdTeacherView == null) {
                break missingId;
            }
            // Third teacher slot, bound in the same way.
            com.tortario.qanda.databinding.ItemTutorTeacherBinding thirdTeacher = com.tortario.qanda.databinding.ItemTutorTeacherBinding.bind(thirdTeacherView);

            id = R.id.moreButton;
            android.widget.LinearLayout moreButton = ViewBindings.findChildViewById(rootView, id);
            if (moreButton == null) {
                break missingId;
            }

            id = R.id.moreText;
            android.widget.TextView moreText = ViewBindings.findChildViewById(rootView, id);
            if (moreText == null) {
                break missingId;
            }

            // Reached only when all seven lookups succeeded; the cast requires a FrameLayout root.
            return new HomeTutorTeacherBinding((android.widget.FrameLayout) rootView, vnImageView, krCardView, firstTeacher, secondTeacher, thirdTeacher, moreButton, moreText);
        }
        // Example: a missing moreText after everything else was found leaves id at R.id.moreText,
        // so the message gives that resource's name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
