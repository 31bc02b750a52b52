/*
 * Binds a best-comment row from a Post. setPost and setImageClickListener store a value, set a
 * dirty bit and request a rebind. executeBindings later takes the bits, walks from post to comment
 * to author with a null check at each step, and writes the comment's images, the author's profile
 * image, and the name with its verified flag. The feed listener is stored without a dirty bit, so
 * it causes no rebind, and because no observable fields are registered, field changes never start
 * work.
 */
package com.tortario.qanda.community.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.tortario.qanda.community.R;

/**
 * Data-binding class for the best-comment view holder. Slot 0 is the root; slots 1–7 come from the
 * ID map below. Dirty flags: 0x2 image click listener, 0x8 post, 0x20 rebind all.
 */
public class ViewholderBestCommentBindingImpl extends ViewholderBestCommentBinding  {

    public static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // The index given to each id is the slot in the bindings array that the constructor reads,
        // so changing one here means changing the matching cast there.
        sViewsWithIds.put(R.id.profileImage, 1);
        sViewsWithIds.put(R.id.acceptButton, 2);
        sViewsWithIds.put(R.id.dateText, 3);
        sViewsWithIds.put(R.id.imageGroup, 4);
        sViewsWithIds.put(R.id.level, 5);
        sViewsWithIds.put(R.id.content, 6);
        sViewsWithIds.put(R.id.userName, 7);
    }

    public ViewholderBestCommentBindingImpl(DataBindingComponent bindingComponent, @NonNull View root) {
        // Eight slots hold the root at 0 plus the seven ids. There are no includes, so null is
        // passed for them.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 8, null, sViewsWithIds));
    }
    private ViewholderBestCommentBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 0 means the base class watches nothing. The level slot becomes a
        // LayoutLevelBinding only when its view exists and is null otherwise.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[2]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (com.tortario.qanda.community.ui.widget.ClickableEllipsizeTextView) bindings[6]
            , (android.widget.TextView) bindings[3]
            , (com.tortario.qanda.community.ui.widget.CommentImageView) bindings[4]
            , bindings[5] != null ? com.tortario.qanda.community.databinding.LayoutLevelBinding.bind((android.view.View) bindings[5]) : null
            , (android.widget.ImageView) bindings[1]
            , (com.google.android.material.textview.MaterialTextView) bindings[7]
            );
        // Only the root is tagged by the layout, so only its tag is cleared.
        this.bestCommentContainer.setTag(null);

        // tag the root view with this binding
        setRootTag(root);
        // Sets the rebind-all bit, so the first pass writes every bound view even before any
        // setter runs.
        invalidateAll();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Flags are copied and cleared under the lock, so a setter that runs during the pass sets
        // new bits for the next one.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.tortario.qanda.community.ui.widget.CommunityImageClickListener imageClickListener = mImageClickListener;
        com.tortario.qanda.domain.community.model.Post post = mPost;
        com.tortario.qanda.domain.community.model.Author postAuthor = null;
        java.util.List<com.tortario.qanda.domain.community.model.Image> postCommentImages1 = null;
        com.tortario.qanda.domain.community.model.Comment postComment = null;
        boolean postAuthorVerified1 = false;
        java.lang.String postCommentAuthorProfileImageUrl1 = null;
        com.tortario.qanda.domain.community.model.Author postCommentAuthor2 = null;
        java.lang.String postCommentAuthorUserName1 = null;

        // 0x28 is post (0x8) or rebind all (0x20). Each read stops at the first null, so a null
        // post or comment leaves every derived value null and verified false.
        if ((dirtyFlags & 0x28L) != 0) {
                if (post != null) {
                    // read post.comment
                    postComment = post.getComment();
                    // read post.author
                    postAuthor = post.getAuthor();
                }
                if (postComment != null) {
                    // read post.comment.images
                    postCommentImages1 = postComment.getImages();
                    // read post.comment.author
                    postCommentAuthor2 = postComment.getAuthor();
                }
            if (postCommentAuthor2 != null) {
                // read post.comment.author.verified
                postAuthorVerified1 = postCommentAuthor2.getVerified();
            }
            // When the comment has no author, verified stays false and the name and profile URL
            // stay null.
            if (postCommentAuthor2 != null) {
                // read post.comment.author.profileImageUrl
                postCommentAuthorProfileImageUrl1 = postCommentAuthor2.getProfileImageUrl();
                // read post.comment.author.userName
                postCommentAuthorUserName1 = postCommentAuthor2.getUserName();
            }
        }
        // 0x22 is listener (0x2) or rebind all (0x20). For example, setPost alone gives 0x8, and
        // 0x8 & 0x22 = 0, so the listener is not pushed again, while 0x8 & 0x28 = 0x8 lets the
        // post block run.
        if ((dirtyFlags & 0x22L) != 0) {
            this.imageGroup.setImageClickListener(imageClickListener);
        }
        if ((dirtyFlags & 0x28L) != 0) {
            // This pass writes only the image group, the profile image and the user name; content,
            // dateText, acceptButton and level are not set. With a null post, these views receive
            // null values and false.
            this.imageGroup.setImageUrl(postCommentImages1);
            com.tortario.qanda.community.ui.BindingAdapterKt.bindCommunityProfile(postCommentAuthorProfileImageUrl1, this.profileImage);
            // The name and verified flag go to bindTextWithEndMargin together, so both come from
            // the same comment author.
            com.tortario.qanda.community.ui.BindingAdapterKt.bindTextWithEndMargin(this.userName, postCommentAuthorUserName1, postAuthorVerified1);
        }
    }
    // dirty flags: 0x2L image click listener, 0x8L post, 0x20L rebind all
    public long mDirtyFlags = 0xffffffffffffffffL;

    @Override
    public final void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs. 0x20 lies in both masks used by executeBindings, so the
                // replaced bits are still covered.
                mDirtyFlags = 0x20L;
        }
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            // Only this binding's flags count; the nested level binding is not consulted.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // Accepted ids are 3, 17, 28, 32 and 42. A value of the wrong type fails its cast with
        // ClassCastException, and any other id returns false.
        if (3 == variableId) {
            setViewModel((com.tortario.qanda.community.ui.viewmodel.BaseFeedViewModel) variable);
        }
        else if (17 == variableId) {
            setImageClickListener((com.tortario.qanda.community.ui.widget.CommunityImageClickListener) variable);
        }
        else if (28 == variableId) {
            setFeedEventListener((com.tortario.qanda.community.model.FeedEventListener) variable);
        }
        else if (32 == variableId) {
            setPost((com.tortario.qanda.domain.community.model.Post) variable);
        }
        else if (42 == variableId) {
            // the tracker is accepted but not bound
            com.tortario.qanda.log.tracker.Tracker tracker = (com.tortario.qanda.log.tracker.Tracker) variable;
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public final void setViewModel(com.tortario.qanda.community.ui.viewmodel.BaseFeedViewModel ViewModel) {
    }
    @Override
    public final void setImageClickListener(com.tortario.qanda.community.ui.widget.CommunityImageClickListener ImageClickListener) {
        // The field is set before the dirty bit, so the pass triggered by that bit reads the new
        // listener.
        this.mImageClickListener = ImageClickListener;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(17);
        requestRebind();
    }
    @Override
    public final void setFeedEventListener(com.tortario.qanda.community.model.FeedEventListener FeedEventListener) {
        // Sets no dirty bit and requests no rebind, so the listener is kept for
        // getFeedEventListener and changes no view.
        this.mFeedEventListener = FeedEventListener;
    }
    @Override
    public final void setPost(com.tortario.qanda.domain.community.model.Post Post) {
        // A new post sets 0x8 and notifies listeners for id 32, and the views update on the next
        // executeBindings pass.
        this.mPost = Post;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(32);
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Always false, since the constructor registered no observable fields.
        return false;
    }

}
