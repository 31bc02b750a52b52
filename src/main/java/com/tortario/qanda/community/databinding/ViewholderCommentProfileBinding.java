package com.tortario.qanda.community.databinding;

import androidx.databinding.ViewDataBinding;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import databinding.ViewDataBinding;

import com.tortario.qanda.community.ui.widget.ClickableEllipsizeTextView;
import com.tortario.qanda.domain.community.model.Comment;

/**
 * View holder binding for a comment shown in a profile list. Its only variable is the comment.
 */
public abstract class ViewholderCommentProfileBinding extends ViewDataBinding {

    public static final int viewCount = 0;

    @NonNull
    public final ClickableEllipsizeTextView contentView;
    @NonNull
    public final ConstraintLayout rootLayout;
    @NonNull
    public final TextView dateView;
    @NonNull
    public final TextView subtitleView;
    @NonNull
    public final View divider;

    /**
     * Views are passed in from the subclass's mapped slots. The barrier has no field here.
     */
    public ViewholderCommentProfileBinding(Object bindingComponent, View root, ClickableEllipsizeTextView contentView, ConstraintLayout rootLayout, TextView dateView, TextView subtitleView, View divider) {
        super(bindingComponent, root, 0);
        this.contentView = contentView;
        this.rootLayout = rootLayout;
        this.dateView = dateView;
        this.subtitleView = subtitleView;
        this.divider = divider;
    }

    public Comment comment;

    public abstract void setComment(Comment comment);

}
