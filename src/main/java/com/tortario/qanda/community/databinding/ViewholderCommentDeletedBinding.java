/*
 * Declares the views and variables of the deleted-comment row layout and leaves their setters
 * abstract for the implementation that binds them. Its inflate and bind methods build a binding
 * from that layout through the default binding component.
 */
package com.tortario.qanda.community.databinding;

import com.tortario.qanda.community.R;
import androidx.databinding.DataBindingUtil;
import androidx.annotation.Nullable;
import android.view.ViewGroup;
import android.view.LayoutInflater;
import androidx.databinding.ViewDataBinding;
import android.view.View;
import android.widget.Space;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.Group;


import com.google.android.material.textview.MaterialTextView;
import com.tortario.qanda.community.model.CommentEventListener;
import com.tortario.qanda.community.ui.viewmodel.BaseFeedViewModel;
import com.tortario.qanda.domain.community.model.Comment;

public abstract class ViewholderCommentDeletedBinding extends ViewDataBinding {

    public static final int viewCount = 0;

    @NonNull
    public final MaterialTextView contentView;
    @NonNull
    public final View divider;
    @NonNull
    public final MaterialTextView bodyView;
    @NonNull
    public final Group deletedGroup;
    @NonNull
    public final Space spacer;

    public ViewholderCommentDeletedBinding(Object bindingComponent, View root, MaterialTextView contentView, View divider, MaterialTextView bodyView, Group deletedGroup, Space spacer) {
        // The 0 tells ViewDataBinding there are no observable fields to track for this layout.
        super(bindingComponent, root, 0);
        this.contentView = contentView;
        this.divider = divider;
        this.bodyView = bodyView;
        this.deletedGroup = deletedGroup;
        this.spacer = spacer;
    }

    /**
     * The variable fields are public and written by the setters. The implementation's
     * executeBindings reads them as the current values.
     */
    public Comment comment;

    public abstract void setComment(Comment comment);

    public Boolean hidden;

    public abstract void setHidden(Boolean hidden);

    public CommentEventListener eventListener;

    public abstract void setEventListener(CommentEventListener eventListener);

    public BaseFeedViewModel viewModel;

    public abstract void setViewModel(BaseFeedViewModel viewModel);


  @NonNull
  public static ViewholderCommentDeletedBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // attachToRoot is passed through unchanged. With false, the caller adds the root to the parent
    // itself.
    return ViewDataBinding.<ViewholderCommentDeletedBinding>inflateInternal(inflater, R.layout.viewholder_comment_deleted, root, attachToRoot,
        DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ViewholderCommentDeletedBinding bind(@NonNull View view) {
    // The cast assumes the view is the root of viewholder_comment_deleted, the layout id that bind
    // is given.
    return (ViewholderCommentDeletedBinding) ViewDataBinding.bind(DataBindingUtil.getDefaultComponent(), view,
        R.layout.viewholder_comment_deleted);
  }
}
