package com.tortario.search.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import androidx.databinding.ViewDataBinding;

/**
 * Base binding of frag_dialog_content_video (ContentVideoDialogFragment), written from its calls: the video's
 * thumbnail, the title and subtitle, and the action and close buttons. It observes no fields.
 */
public abstract class ContentVideoBinding extends ViewDataBinding {

    @NonNull
    public final ImageView ivThumbnail;

    @NonNull
    public final TextView tvTitle;

    @NonNull
    public final TextView tvSubtitle;

    @NonNull
    public final TextView btnAction;

    @NonNull
    public final TextView btnClose;

    public ContentVideoBinding(Object _bindingComponent, View _root, ImageView ivThumbnail, TextView tvTitle,
            TextView tvSubtitle, TextView btnAction, TextView btnClose) {
        super(_bindingComponent, _root, 0);
        this.ivThumbnail = ivThumbnail;
        this.tvTitle = tvTitle;
        this.tvSubtitle = tvSubtitle;
        this.btnAction = btnAction;
        this.btnClose = btnClose;
    }
}
