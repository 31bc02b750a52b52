/*
 * Binds a card whose root is a ConstraintLayout with seven children: an ImageView, a CheckBox,
 * four TextViews and a LinearLayout. Both inflate overloads create the tree and pass it to bind.
 * bind looks up the children one by one in the order iv_profile, like_button, like_count, name,
 * q_button, rank, university. Only when all seven are present does it construct the binding;
 * otherwise it throws a NullPointerException naming the first missing id. The fields are final, so
 * a binding refers to the same views for its whole life.
 */
package com.tortario.qanda.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * View binding of item_recommend_teacher_pick.xml, a teacher card of the teacher feed. Written from its callers.
 */
public final class ItemRecommendTeacherPickBinding implements ViewBinding {
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootView;

    @NonNull
    public final android.widget.ImageView ivProfile;

    /**
     * Typed as a CheckBox, so its checked state is read and set through the CompoundButton
     * methods; the view under like_button must be a CheckBox or a subclass.
     */
    @NonNull
    public final android.widget.CheckBox likeButton;

    @NonNull
    public final android.widget.TextView likeCount;

    @NonNull
    public final android.widget.TextView name;

    /**
     * Typed as a LinearLayout, not a Button, so any click handling for it is set on this container
     * view.
     */
    @NonNull
    public final android.widget.LinearLayout qButton;

    @NonNull
    public final android.widget.TextView rank;

    @NonNull
    public final android.widget.TextView university;

    private ItemRecommendTeacherPickBinding(@NonNull androidx.constraintlayout.widget.ConstraintLayout rootView, @NonNull android.widget.ImageView ivProfile, @NonNull android.widget.CheckBox likeButton, @NonNull android.widget.TextView likeCount, @NonNull android.widget.TextView name, @NonNull android.widget.LinearLayout qButton, @NonNull android.widget.TextView rank, @NonNull android.widget.TextView university) {
        this.rootView = rootView;
        this.ivProfile = ivProfile;
        this.likeButton = likeButton;
        this.likeCount = likeCount;
        this.name = name;
        this.qButton = qButton;
        this.rank = rank;
        this.university = university;
    }

    @Override
    @NonNull
    public androidx.constraintlayout.widget.ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemRecommendTeacherPickBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent and no attaching; the caller places getRoot() into a container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemRecommendTeacherPickBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // false is passed so the inflater returns the layout root rather than the parent;
        // attaching, if requested, happens next, and then parent must be non-null.
        View root = inflater.inflate(com.tortario.qanda.R.layout.item_recommend_teacher_pick, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemRecommendTeacherPickBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // Each step sets id first and then searches. If iv_profile and like_button exist but
            // like_count does not, the block exits at this third step and the message names
            // like_count; later ids are not checked.
            id = com.tortario.qanda.R.id.iv_profile;
            android.widget.ImageView ivProfile = ViewBindings.findChildViewById(rootView, id);
            if (ivProfile == null) {
                break missingId;
            }
            id = com.tortario.qanda.R.id.like_button;
            android.widget.CheckBox likeButton = ViewBindings.findChildViewById(rootView, id);
            if (likeButton == null) {
                break missingId;
            }
            id = com.tortario.qanda.R.id.like_count;
            android.widget.TextView likeCount = ViewBindings.findChildViewById(rootView, id);
            if (likeCount == null) {
                break missingId;
            }
            id = com.tortario.qanda.R.id.name;
            android.widget.TextView name = ViewBindings.findChildViewById(rootView, id);
            if (name == null) {
                break missingId;
            }
            id = com.tortario.qanda.R.id.q_button;
            android.widget.LinearLayout qButton = ViewBindings.findChildViewById(rootView, id);
            if (qButton == null) {
                break missingId;
            }
            id = com.tortario.qanda.R.id.rank;
            android.widget.TextView rank = ViewBindings.findChildViewById(rootView, id);
            if (rank == null) {
                break missingId;
            }
            id = com.tortario.qanda.R.id.university;
            android.widget.TextView university = ViewBindings.findChildViewById(rootView, id);
            if (university == null) {
                break missingId;
            }
            // The arguments follow the constructor's parameter order, and the root must be a
            // ConstraintLayout for the cast to pass.
            return new ItemRecommendTeacherPickBinding((androidx.constraintlayout.widget.ConstraintLayout) rootView, ivProfile, likeButton, likeCount, name, qButton, rank, university);
        }
        // Reached only after a break; id holds the first child that was not found.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
