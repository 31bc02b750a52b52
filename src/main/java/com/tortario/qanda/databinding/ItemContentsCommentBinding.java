/*
 * Binds the fifteen views of one comment row. They are the profile image, name, comment, more
 * icon, date, like icon and count, tvAddReview, the clReply block with its count and reply
 * profile, name and text, and two touch-area views. bind looks every id up in one loop and fails
 * on the first one not found, and the constructor receives the views by array index. Both inflate
 * overloads go through bind, and the fields are final, so each binding stays tied to one root.
 */
package com.tortario.qanda.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.tortario.qanda.R;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/** View binding of item_contents_comment.xml: one comment row (writer, text, date, like, reply link and last reply). */
public final class ItemContentsCommentBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageView ivProfile;

    @NonNull
    public final TextView tvName;

    @NonNull
    public final TextView tvComment;

    @NonNull
    public final ImageView ivMore;

    @NonNull
    public final TextView tvDate;

    @NonNull
    public final ImageView ivLike;

    @NonNull
    public final TextView tvLikeCount;

    @NonNull
    public final TextView tvAddReview;

    /**
     * bind casts this view to LinearLayout, so the view with this id must be a LinearLayout or
     * bind throws ClassCastException.
     */
    @NonNull
    public final LinearLayout clReply;

    @NonNull
    public final TextView tvReplyCount;

    @NonNull
    public final ImageView ivReplyProfile;

    @NonNull
    public final TextView tvReplyName;

    @NonNull
    public final TextView tvReplyComment;

    /**
     * Both touch areas are typed as plain View, so a view of any type with these ids passes the
     * casts.
     */
    @NonNull
    public final View vReplyTouchArea;

    @NonNull
    public final View vLikeTouchArea;

    private ItemContentsCommentBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivProfile, @NonNull TextView tvName, @NonNull TextView tvComment, @NonNull ImageView ivMore, @NonNull TextView tvDate, @NonNull ImageView ivLike, @NonNull TextView tvLikeCount, @NonNull TextView tvAddReview, @NonNull LinearLayout clReply, @NonNull TextView tvReplyCount, @NonNull ImageView ivReplyProfile, @NonNull TextView tvReplyName, @NonNull TextView tvReplyComment, @NonNull View vReplyTouchArea, @NonNull View vLikeTouchArea) {
        this.rootView = rootView;
        this.ivProfile = ivProfile;
        this.tvName = tvName;
        this.tvComment = tvComment;
        this.ivMore = ivMore;
        this.tvDate = tvDate;
        this.ivLike = ivLike;
        this.tvLikeCount = tvLikeCount;
        this.tvAddReview = tvAddReview;
        this.clReply = clReply;
        this.tvReplyCount = tvReplyCount;
        this.ivReplyProfile = ivReplyProfile;
        this.tvReplyName = tvReplyName;
        this.tvReplyComment = tvReplyComment;
        this.vReplyTouchArea = vReplyTouchArea;
        this.vLikeTouchArea = vLikeTouchArea;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemContentsCommentBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent is given, so the root is inflated without layout params from a container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemContentsCommentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent only supplies layout params here. The view is added by hand afterwards when
        // attachToParent is true, and that case therefore needs a non-null parent.
        View root = inflater.inflate(R.layout.item_contents_comment, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemContentsCommentBinding bind(@NonNull View rootView) {
        // The order of this array is the contract for the constructor call below, because views[k]
        // is cast by position; inserting an id means shifting every later index. For example,
        // R.id.clReply sits at index 8 and is read back as (LinearLayout) views[8].
        int[] ids = {R.id.ivProfile, R.id.tvName, R.id.tvComment, R.id.ivMore, R.id.tvDate, R.id.ivLike, R.id.tvLikeCount, R.id.tvAddReview, R.id.clReply, R.id.tvReplyCount, R.id.ivReplyProfile, R.id.tvReplyName, R.id.tvReplyComment, R.id.vReplyTouchArea, R.id.vLikeTouchArea};
        View[] views = new View[ids.length];
        for (int k = 0; k < ids.length; k++) {
            // View.findViewById also matches the root itself, and the loop stops at the first
            // null. If tvDate (index 4) is absent, indexes 5 to 14 are never searched and the
            // message gives tvDate's resource name.
            views[k] = rootView.findViewById(ids[k]);
            if (views[k] == null) {
                throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(ids[k]));
            }
        }
        // Casting the root throws ClassCastException if the layout's top view is not a
        // LinearLayout.
        return new ItemContentsCommentBinding((LinearLayout) rootView, (ImageView) views[0],
                (TextView) views[1],
                (TextView) views[2],
                (ImageView) views[3],
                (TextView) views[4],
                (ImageView) views[5],
                (TextView) views[6],
                (TextView) views[7],
                (LinearLayout) views[8],
                (TextView) views[9],
                (ImageView) views[10],
                (TextView) views[11],
                (TextView) views[12],
                (View) views[13],
                (View) views[14]);
    }
}
