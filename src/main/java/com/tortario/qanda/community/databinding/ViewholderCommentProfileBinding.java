/*
 * Declares the profile comment row's views and its single comment variable. The setter is abstract
 * for the implementation to fill in, and inflate builds the binding from
 * viewholder_comment_profile.
 */
package com.tortario.qanda.community.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.tortario.qanda.community.R;

import com.tortario.qanda.community.ui.widget.ClickableEllipsizeTextView;
import com.tortario.qanda.domain.community.model.Comment;

public abstract class ViewholderCommentProfileBinding extends ViewDataBinding {

    public static final int viewCount = 0;

    @NonNull
    public final ClickableEllipsizeTextView comment;
    @NonNull
    public final ConstraintLayout rootLayout;
    @NonNull
    public final TextView dateView;
    @NonNull
    public final TextView subtitleView;
    @NonNull
    public final View divider;

    public ViewholderCommentProfileBinding(Object bindingComponent, View root, ClickableEllipsizeTextView comment, ConstraintLayout rootLayout, TextView dateView, TextView subtitleView, View divider) {
        // Passes 0 observable fields, so only the setter can mark this binding dirty.
        super(bindingComponent, root, 0);
        this.comment = comment;
        this.rootLayout = rootLayout;
        this.dateView = dateView;
        this.subtitleView = subtitleView;
        this.divider = divider;
    }

    /**
     * Holds the value last given to setComment, which the implementation reads on each bind.
     */
    public Comment mComment;

    public abstract void setComment(Comment comment);

    @NonNull
    public static ViewholderCommentProfileBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        // inflateInternal inflates the layout and returns the matching binding. It attaches the
        // layout to root only when attachToRoot is true.
        return ViewDataBinding.inflateInternal(inflater, R.layout.viewholder_comment_profile, root,
                attachToRoot, DataBindingUtil.getDefaultComponent());
    }
}
