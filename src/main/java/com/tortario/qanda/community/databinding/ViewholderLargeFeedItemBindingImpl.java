/*
 * Connects one large post row of the feed to its views and drives an included best-comment binding
 * from the same variables. Each setter stores its value, sets its dirty bit under the object lock
 * and asks for a rebind. executeBindings then takes and clears the bits and reads every field
 * once. It derives text and visibilities from the post and writes only the views whose masks
 * match. Values shared with the included binding (view model, both listeners, post) are pushed
 * into it before that binding's own pending work runs at the end of the pass. Profile-image and
 * user-name clicks go through two numbered callbacks into one handler, which reads the current
 * listener and post at click time.
 */
package com.tortario.qanda.community.databinding;

import android.text.TextUtils;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LifecycleOwner;

import com.google.android.material.textview.MaterialTextView;
import com.tortario.qanda.community.R;
import com.tortario.qanda.community.generated.callback.OnClickListener;
import com.tortario.qanda.community.model.FeedEventListener;
import com.tortario.qanda.community.ui.BindingAdapterKt;
import com.tortario.qanda.community.ui.viewmodel.BaseFeedViewModel;
import com.tortario.qanda.community.ui.widget.ClickableSpanTextView;
import com.tortario.qanda.community.ui.widget.CommunityImageClickListener;
import com.tortario.qanda.community.ui.widget.FeedGridView;
import com.tortario.qanda.community.util.DateUtilKt;
import com.tortario.qanda.domain.community.model.Author;
import com.tortario.qanda.domain.community.model.Comment;
import com.tortario.qanda.domain.community.model.Image;
import com.tortario.qanda.domain.community.model.Post;
import com.tortario.qanda.domain.community.model.TopicSubject;

import java.util.List;

/**
 * Binds one large feed post row, including an included best-comment layout. Dirty bits: 0x1
 * best-comment binding, 0x2 feed listener, 0x4 view model, 0x8 isHighlighted, 0x10 image click
 * listener, 0x20 post, 0x40 full invalidation. Higher bits only record branches inside
 * executeBindings.
 */
public class ViewholderLargeFeedItemBindingImpl extends ViewholderLargeFeedItemBinding implements OnClickListener.Listener {

    /**
     * Slot 0, the root, includes the best-comment layout, and that layout's root lands in slot 12
     * of the 22-slot array that mapBindings fills.
     */
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    public static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = new ViewDataBinding.IncludedLayouts(22);
        sIncludes.setIncludes(0,
            new String[] {"viewholder_best_comment"},
            new int[] {12},
            new int[] {R.layout.viewholder_best_comment});
        // Only the root is tagged by the layout, so the bound views (slots 1 to 10) are found by id
        // too; the views without expressions get slots 11 to 21 (14, 16, 18 and 20 have no view in
        // the layout and stay null).
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.headerLayout, 1);
        sViewsWithIds.put(R.id.topicTextView, 2);
        sViewsWithIds.put(R.id.subjectTextView, 3);
        sViewsWithIds.put(R.id.profileImg, 4);
        sViewsWithIds.put(R.id.userNameTextView, 5);
        sViewsWithIds.put(R.id.dateTextView, 6);
        sViewsWithIds.put(R.id.feedImageGroup, 7);
        sViewsWithIds.put(R.id.comment, 8);
        sViewsWithIds.put(R.id.likeCount, 9);
        sViewsWithIds.put(R.id.divider, 10);
        sViewsWithIds.put(R.id.feedLevel, 11);
        sViewsWithIds.put(R.id.popular, 13);
        sViewsWithIds.put(R.id.feedTextMore, 15);
        sViewsWithIds.put(R.id.feedText, 17);
        sViewsWithIds.put(R.id.feedTitle, 19);
        sViewsWithIds.put(R.id.icShare, 21);
    }
    // dirty flag bits; -1 until the first invalidateAll()
    public long mDirtyFlags = -1L;
    /**
     * Callback with click id 2, set on the user name view; it holds no post or listener of its own
     * and reads both only when clicked.
     */
    public final OnClickListener mCallback3;
    /**
     * Callback with click id 1, set on the profile image.
     */
    public final OnClickListener mCallback2;

    /**
     * mapBindings walks the inflated root and fills the 22 slots from the include table and the id
     * map. The private constructor then casts each slot to its view type.
     */
    public ViewholderLargeFeedItemBindingImpl(DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 22, sIncludes, sViewsWithIds));
    }
    private ViewholderLargeFeedItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 11 (the level include) may be missing from the layout, in which case its level
        // binding is null. Local field 0 is the included best comment.
        super(bindingComponent, root, 1
            , (ViewholderBestCommentBinding) bindings[12]
            , (MaterialTextView) bindings[8]
            , (TextView) bindings[6]
            , (View) bindings[10]
            , (FeedGridView) bindings[7]
            , bindings[11] != null ? LayoutLevelBinding.bind((View) bindings[11]) : null
            , (ClickableSpanTextView) bindings[17]
            , (TextView) bindings[15]
            , (MaterialTextView) bindings[19]
            , (ImageView) bindings[21]
            , (ConstraintLayout) bindings[0]
            , (MaterialTextView) bindings[9]
            , (TextView) bindings[13]
            , (ImageView) bindings[4]
            , (TextView) bindings[3]
            , (TextView) bindings[2]
            , (TextView) bindings[5]
            );
        // Makes this binding the container of the included one, so the included binding's rebind
        // requests are routed through this binding.
        setContainedBinding(this.bestComment);
        // Clears the tags mapBindings used to find these views; setRootTag then marks the root
        // with this binding.
        this.comment.setTag(null);
        ((ConstraintLayout) bindings[1]).setTag(null);
        this.dateTextView.setTag(null);
        this.divider.setTag(null);
        this.layoutShadow.setTag(null);
        this.feedImageGroup.setTag(null);
        this.likeCount.setTag(null);
        this.profileImg.setTag(null);
        this.topicTextView.setTag(null);
        this.subjectTextView.setTag(null);
        this.userNameTextView.setTag(null);
        setRootTag(root);
        // Click ids 1 and 2 select the branch in _internalCallbackOnClick2, and both lead to the
        // author click.
        mCallback3 = new OnClickListener(this, 2);
        mCallback2 = new OnClickListener(this, 1);
        // Schedules the first pass with every mask matching, so all views are written and the
        // click listeners are attached.
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        // 0x40 alone is enough because every mask tested in executeBindings contains it; the
        // included binding is invalidated too, since its own flags decide what executeBindingsOn
        // does there.
        synchronized(this) {
                mDirtyFlags = 0x40L;
        }
        bestComment.invalidateAll();
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        // Work waiting here or in the included binding both count, matching what one
        // executeBindings pass covers.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (bestComment.hasPendingBindings()) {
            return true;
        }
        return false;
    }
    @Override
    public final boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // Each id is the one its setter passes to notifyPropertyChanged; any other id returns
        // false because the variable does not belong to this layout.
        if (28 == variableId) {
            setEventListener((FeedEventListener) variable);
        }
        else if (3 == variableId) {
            setViewModel((BaseFeedViewModel) variable);
        }
        else if (19 == variableId) {
            setIsHighlighted((Boolean) variable);
        }
        else if (17 == variableId) {
            setImageClickListener((CommunityImageClickListener) variable);
        }
        else if (32 == variableId) {
            setFeed((Post) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public final void setEventListener(FeedEventListener FeedEventListener) {
        // All setters follow this order: the field is written, then the bit under the lock, then
        // notifyPropertyChanged and requestRebind, so the scheduled pass reads the new value.
        // Setting the same value again still marks it dirty and rebinds.
        this.mEventListener = FeedEventListener;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(28);
        requestRebind();
    }
    @Override
    public final void setViewModel(BaseFeedViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(3);
        requestRebind();
    }
    @Override
    public final void setIsHighlighted(Boolean IsAuthor) {
        // Null is accepted here; executeBindings unboxes it as false.
        this.mIsHighlighted = IsAuthor;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(19);
        requestRebind();
    }
    @Override
    public final void setImageClickListener(CommunityImageClickListener ImageClickListener) {
        this.mImageClickListener = ImageClickListener;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(17);
        requestRebind();
    }
    @Override
    public final void setFeed(Post Post) {
        // Bit 0x20 falls in every post mask (0x68, 0x6c, 0x60, 0x64), so a new post recomputes
        // texts, counts, images and both visibilities in one pass.
        this.mFeed = Post;
        synchronized(this) {
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(32);
        requestRebind();
    }

    // local field 0 is the included best comment binding; field id 0 means any of its properties
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only the included binding is observed. Returning true lets the library request a rebind.
        // Bit 0x1 is in none of the masks tested in executeBindings, so such a change only reaches
        // the views through the included binding's pass at the end.
        if (localFieldId != 0) {
            return false;
        }
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public final void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Forwarded so the included binding observes with the same lifecycle owner as this row.
        bestComment.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected final void executeBindings() {
        long dirtyFlags;
        // The flags are taken and zeroed under the lock, so a setter running during this pass
        // leaves fresh bits for the next pass rather than having them lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Each variable is read into a local once, so one pass works from one consistent set of
        // values even if a setter runs meanwhile.
        FeedEventListener feedEventListener = mEventListener;
        BaseFeedViewModel viewModel = mViewModel;
        Boolean isAuthor = mIsHighlighted;
        CommunityImageClickListener imageClickListener = mImageClickListener;
        Post post = mFeed;
        boolean isAuthorBoolean;
        // 0x68 means post, isHighlighted or full invalidation.
        if ((dirtyFlags & 0x68L) != 0) {
            // A null isHighlighted unboxes to false.
            isAuthorBoolean = safeUnbox(isAuthor);
            if ((dirtyFlags & 0x68L) != 0) {
                if (isAuthorBoolean) {
                        dirtyFlags |= 0x10000L;
                }
                else {
                        dirtyFlags |= 0x8000L;
                }
            }
        } else {
            isAuthorBoolean = false;
        }
        Comment postBestComment = null;
        List<Image> postImages;
        String postTopicName;
        String postSubjectName;
        String commonFormatRelativeTimePostCreatedAt;
        boolean postBestCommentNull;
        String stringValueOfViewModelFormatCountPostCommentCount;
        String postAuthorUserName;
        String postAuthorProfileImageUrl;
        String stringValueOfViewModelFormatCountPostLikeCount;
        boolean postAuthorVerified;
        int postTopicNameEmptyGONEVISIBLE;
        int postTopicNameEmptyVISIBLEGONE;

        // 0x6c is 0x68 plus the view model bit, because the count texts also need the view model.
        if ((dirtyFlags & 0x6cL) != 0) {
            // Only a post change or a full invalidation rebuilds the post texts. When just the
            // view model changed (flags 0x4), this block is skipped and its values stay null, but
            // the views written under 0x60 are left alone, so nothing is cleared.
            if ((dirtyFlags & 0x60L) != 0) {
                TopicSubject postTopic;
                TopicSubject postSubject;
                String postCreatedAt;
                Author postAuthor;
                // Without a post every derived value is null or false, and those values are still
                // written to the views under 0x60, which clears them.
                if (post != null) {
                    postTopic = post.getTopic();
                    postSubject = post.getSubject();
                    postCreatedAt = post.getCreatedAt();
                    postAuthor = post.getAuthor();
                    postImages = post.getImages();
                } else {
                    postImages = null;
                    postTopic = null;
                    postSubject = null;
                    postCreatedAt = null;
                    postAuthor = null;
                }
                postTopicName = postTopic != null ? postTopic.getName() : null;
                postSubjectName = postSubject != null ? postSubject.getName() : null;
                // The creation time is formatted with the root view's context.
                commonFormatRelativeTimePostCreatedAt = DateUtilKt.formatRelativeTime(getRoot().getContext(), postCreatedAt);
                if (postAuthor != null) {
                    postAuthorVerified = postAuthor.getVerified();
                    postAuthorUserName = postAuthor.getUserName();
                    postAuthorProfileImageUrl = postAuthor.getProfileImageUrl();
                } else {
                    postAuthorUserName = null;
                    postAuthorProfileImageUrl = null;
                    postAuthorVerified = false;
                }
                // TextUtils.isEmpty counts null and zero-length names alike. For example, topic
                // Math gives topic VISIBLE and subject GONE, while a null topic gives topic GONE
                // and subject VISIBLE.
                boolean postTopicNameEmpty = TextUtils.isEmpty(postTopicName);
                if ((dirtyFlags & 0x60L) != 0) {
                    if (postTopicNameEmpty) {
                            dirtyFlags |= 0x100L;
                            dirtyFlags |= 0x1000L;
                    }
                    else {
                            dirtyFlags |= 0x80L;
                            dirtyFlags |= 0x800L;
                    }
                }
                // the topic is shown when it has a name, the subject only when the topic has none
                postTopicNameEmptyGONEVISIBLE = postTopicNameEmpty ? View.GONE : View.VISIBLE;
                postTopicNameEmptyVISIBLEGONE = postTopicNameEmpty ? View.VISIBLE : View.GONE;
            } else {
                postAuthorUserName = null;
                postAuthorProfileImageUrl = null;
                postImages = null;
                postTopicName = null;
                postSubjectName = null;
                commonFormatRelativeTimePostCreatedAt = null;
                postAuthorVerified = false;
                postTopicNameEmptyVISIBLEGONE = 0;
                postTopicNameEmptyGONEVISIBLE = 0;
            }
            // Without a post both counts are 0, but without a view model both strings are null and
            // the two count views are cleared.
            if ((dirtyFlags & 0x64L) != 0) {
                int postLikeCount;
                int postCommentCount;
                if (post != null) {
                    postLikeCount = post.getLikeCount();
                    postCommentCount = post.getCommentCount();
                } else {
                    postLikeCount = 0;
                    postCommentCount = 0;
                }
                if (viewModel != null) {
                    stringValueOfViewModelFormatCountPostLikeCount = viewModel.formatCount(postLikeCount);
                    stringValueOfViewModelFormatCountPostCommentCount = viewModel.formatCount(postCommentCount);
                } else {
                    stringValueOfViewModelFormatCountPostLikeCount = null;
                    stringValueOfViewModelFormatCountPostCommentCount = null;
                }
            } else {
                stringValueOfViewModelFormatCountPostLikeCount = null;
                stringValueOfViewModelFormatCountPostCommentCount = null;
            }
            // The best comment is looked up only when post or highlight may have changed; a null
            // post leaves it null, which counts as having no comment.
            if ((dirtyFlags & 0x68L) != 0) {
                if (post != null) {
                    postBestComment = post.getComment();
                }
                postBestCommentNull = postBestComment == null;
                if ((dirtyFlags & 0x68L) != 0) {
                    if (postBestCommentNull) {
                            dirtyFlags |= 0x400L;
                    }
                    else {
                            dirtyFlags |= 0x200L;
                    }
                }
            } else {
                postBestCommentNull = false;
            }
        } else {
            postAuthorProfileImageUrl = null;
            postImages = null;
            postTopicName = null;
            postSubjectName = null;
            commonFormatRelativeTimePostCreatedAt = null;
            postAuthorUserName = null;
            stringValueOfViewModelFormatCountPostCommentCount = null;
            stringValueOfViewModelFormatCountPostLikeCount = null;
            postBestCommentNull = false;
            postTopicNameEmptyGONEVISIBLE = 0;
            postTopicNameEmptyVISIBLEGONE = 0;
            postAuthorVerified = false;
        }
        int bestCommentDeletedVISIBLEGONE;
        if ((dirtyFlags & 0x68L) != 0) {
            // The best comment is hidden when there is none, or when isHighlighted is true.
            boolean hideBestComment = postBestCommentNull ? true : isAuthorBoolean;
            if ((dirtyFlags & 0x68L) != 0) {
                if (hideBestComment) {
                        dirtyFlags |= 0x40000L;
                }
                else {
                        dirtyFlags |= 0x20000L;
                }
            }
            // Example: a post with a comment and isHighlighted null gives VISIBLE; the same post
            // with isHighlighted true gives GONE.
            bestCommentDeletedVISIBLEGONE = hideBestComment ? View.GONE : View.VISIBLE;
        } else {
            bestCommentDeletedVISIBLEGONE = View.VISIBLE;
        }
        // 0x8000 is only set when isHighlighted is false
        boolean bestCommentNotNull = (dirtyFlags & 0x8000L) != 0 && postBestComment != null;
        // postBestComment is only filled inside the 0x68 branch, and dividerVisibility is only
        // applied when 0x68 matched, so the default VISIBLE below is never written.
        int dividerVisibility;
        if ((dirtyFlags & 0x68L) != 0) {
            // The divider shows when isHighlighted is true or a best comment exists. It is hidden
            // only for a row that is not highlighted and has no best comment.
            boolean showDivider = isAuthorBoolean ? true : bestCommentNotNull;
            if ((dirtyFlags & 0x68L) != 0) {
                if (showDivider) {
                        dirtyFlags |= 0x4000L;
                }
                else {
                        dirtyFlags |= 0x2000L;
                }
            }
            // Example: not highlighted with a comment gives VISIBLE, highlighted without a comment
            // also gives VISIBLE, and not highlighted without a comment gives GONE.
            dividerVisibility = showDivider ? View.VISIBLE : View.GONE;
        } else {
            dividerVisibility = View.VISIBLE;
        }
        if ((dirtyFlags & 0x68L) != 0) {
            // The best comment root and the divider change only when post or isHighlighted may
            // have changed.
            this.bestComment.getRoot().setVisibility(bestCommentDeletedVISIBLEGONE);
            this.divider.setVisibility(dividerVisibility);
        }
        // Shared values go into the included binding under their own masks: 0x44 for the view
        // model, 0x50 for the image listener and 0x42 for the event listener, each also matching
        // on full invalidation.
        if ((dirtyFlags & 0x44L) != 0) {
                this.bestComment.setViewModel(viewModel);
        }
        if ((dirtyFlags & 0x50L) != 0) {
                this.bestComment.setImageClickListener(imageClickListener);
                // The same image listener also serves the post's own image grid.
                this.feedImageGroup.setImageClickListener(imageClickListener);
        }
        if ((dirtyFlags & 0x42L) != 0) {
                this.bestComment.setFeedEventListener(feedEventListener);
        }
        // The post's own views change only under 0x60; the date, images, profile image, topic,
        // subject and user name all get null values when the post is null.
        if ((dirtyFlags & 0x60L) != 0) {
            this.bestComment.setPost(post);
            // The verified flag goes to bindTextWithEndMargin together with the user name.
            TextViewBindingAdapter.setText(this.dateTextView, commonFormatRelativeTimePostCreatedAt);
            this.feedImageGroup.setImageUri(postImages);
            BindingAdapterKt.bindCommunityProfile(postAuthorProfileImageUrl, this.profileImg);
            TextViewBindingAdapter.setText(this.topicTextView, postTopicName);
            this.topicTextView.setVisibility(postTopicNameEmptyGONEVISIBLE);
            TextViewBindingAdapter.setText(this.subjectTextView, postSubjectName);
            this.subjectTextView.setVisibility(postTopicNameEmptyVISIBLEGONE);
            BindingAdapterKt.bindTextWithEndMargin(this.userNameTextView, postAuthorUserName, postAuthorVerified);
        }
        if ((dirtyFlags & 0x64L) != 0) {
            // 0x64 matches a post, view model or full change, because the count text depends on
            // both the post and the view model.
            TextViewBindingAdapter.setText(this.comment, stringValueOfViewModelFormatCountPostCommentCount);
            TextViewBindingAdapter.setText(this.likeCount, stringValueOfViewModelFormatCountPostLikeCount);
        }
        if ((dirtyFlags & 0x40L) != 0) {
            // Listeners are attached once, on full invalidation. The callbacks read mEventListener
            // and mFeed at click time, so later setter calls need no new listeners.
            this.profileImg.setOnClickListener(mCallback2);
            this.userNameTextView.setOnClickListener(mCallback3);
        }
        // Runs the included binding's pending work after the values above were set on it, so it
        // shows them in this same pass.
        executeBindingsOn(this.bestComment);
    }

    @Override
    public final void _internalCallbackOnClick2(int sourceId) {
        // Reached from both callbacks with their click id. Nothing happens while the listener or
        // the post is null, and the author passed on is read from the post at click time.
        switch(sourceId) {
            case 1: {
                FeedEventListener feedEventListener = mEventListener;
                Post post = mFeed;
                if (feedEventListener != null && post != null) {
                    feedEventListener.onAuthorClick(post.getAuthor());
                }
                break;
            }
            case 2: {
                FeedEventListener feedEventListener = mEventListener;
                Post post = mFeed;
                if (feedEventListener != null && post != null) {
                    feedEventListener.onAuthorClick(post.getAuthor());
                }
                break;
            }
        }
    }
}
