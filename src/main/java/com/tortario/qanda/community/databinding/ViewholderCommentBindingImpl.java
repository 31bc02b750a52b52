/*
 * Binds one comment row in a feed. It holds the row's views and takes the comment, view model,
 * expanded flag and listeners through setters or setVariable. Each setter stores its value, sets
 * one bit in mDirtyFlags and asks for a rebind. executeBindings later takes the bits under the
 * lock and updates only the views whose inputs changed. Text, image, author and spacer views
 * follow the comment; like and more-count texts also need the view model; the replies group and
 * more-count visibility follow the comment together with the expanded flag. Clicks on the profile
 * image or the name report the comment's author to the feed listener.
 */
package com.tortario.qanda.community.databinding;

import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingComponent;
import android.content.res.Resources;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;

import androidx.databinding.adapters.TextViewBindingAdapter;

import com.google.android.material.textview.MaterialTextView;
import com.tortario.qanda.community.R;
import com.tortario.qanda.community.generated.callback.OnClickListener;
import com.tortario.qanda.community.model.CommentEventListener;
import com.tortario.qanda.community.model.FeedEventListener;
import com.tortario.qanda.community.ui.BindingAdapterKt;
import com.tortario.qanda.community.ui.viewmodel.BaseFeedViewModel;
import com.tortario.qanda.community.ui.viewmodel.DetailViewModel;
import com.tortario.qanda.community.ui.widget.CommentImageView;
import com.tortario.qanda.community.ui.widget.CommunityImageClickListener;
import com.tortario.qanda.community.util.DateUtilKt;
import com.tortario.qanda.domain.community.model.Author;
import com.tortario.qanda.domain.community.model.Comment;
import com.tortario.qanda.domain.community.model.Image;

import java.util.List;

public class ViewholderCommentBindingImpl extends ViewholderCommentBinding implements OnClickListener.Listener {

    /**
     * Maps resource ids of views that carry no binding expression to their slot in the array that
     * mapBindings fills. The constructor casts slots 11 to 16 from this map; slots 0 to 10 come
     * from layout tags.
     */
    public static final SparseIntArray viewIdMap = new SparseIntArray();

    static {
        viewIdMap.put(2131363250, 11);
        viewIdMap.put(2131362443, 12);
        viewIdMap.put(R.id.content, 13);
        viewIdMap.put(2131361818, 14);
        viewIdMap.put(2131362507, 15);
        viewIdMap.put(R.id.accept_button, 16);
    }

    /**
     * Starts at -1 so every bit reads as dirty until the constructor's invalidateAll narrows it to
     * 0x100. Input bits are 0x2 view model, 0x8 feed listener, 0x10 comment, 0x40 expanded, 0x80
     * image click listener and 0x100 full rebind. Bits from 0x200 up are only ever set on
     * executeBindings' local copy, to record which branch a value took.
     */
    public long mDirtyFlags = -1L;
    /**
     * Click forwarders with ids 2 and 1. Those ids come back as sourceId in
     * _internalCallbackOnClick2; the one with id 2 is attached to nameText and the one with id 1
     * to the profile image.
     */
    public final OnClickListener countTextClickListener;
    public final OnClickListener profileImageClickListener;

    public ViewholderCommentBindingImpl(DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the root's view tree into 17 slots. It places tagged views by their
        // tag index and the views in viewIdMap by their mapped slot.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 17, null, viewIdMap));
    }

    private ViewholderCommentBindingImpl(DataBindingComponent bindingComponent, View root, Object[] o) {
        super(bindingComponent, root
                , (MaterialTextView) o[14]
                , (MaterialTextView) o[10]
                , (CommentImageView) o[6]
                , (ConstraintLayout) o[0]
                , (TextView) o[13]
                , (LinearLayout) o[12]
                , (View) o[15]
                , (TextView) o[5]
                , (o[11] != null) ? LayoutLevelBinding.bind((View) o[11]) : null
                , (MaterialTextView) o[7]
                , (ImageView) o[2]
                , (MaterialTextView) o[8]
                , (Group) o[9]
                , (Space) o[1]
                , (TextView) o[4]
                , (MaterialTextView) o[16]
        );
        // The tags on slots 0 to 10 only served mapBindings as lookup keys, so they are cleared
        // before the views are used.
        this.replyButton.setTag(null);
        this.commentImage.setTag(null);
        this.contentLayout.setTag(null);
        this.timeText.setTag(null);
        this.likeButton.setTag(null);
        ((ConstraintLayout) o[3]).setTag(null);
        this.profileImage.setTag(null);
        this.moreText.setTag(null);
        this.repliesGroup.setTag(null);
        this.spacer.setTag(null);
        this.nameText.setTag(null);
        // Registers this binding on the root view
        setRootTag(root);
        countTextClickListener = new OnClickListener(this, 2);
        profileImageClickListener = new OnClickListener(this, 1);
        // Marks a full rebind, so the first executeBindings fills every view and attaches the
        // click listeners, which are installed only under bit 0x100.
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            // Replaces the flags rather than ORing into them. 0x100 lies in every input mask
            // executeBindings tests, so one pass refreshes all views.
            mDirtyFlags = 0x100L;
        }
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            // Any set bit counts as pending, including a bit left by a setter whose rebind has not
            // run yet.
            if (mDirtyFlags != 0L) {
                return true;
            }
            return false;
        }
    }

    @Override
    public final boolean setVariable(int variableId, Object variable) {
        // Routes a variable id to its handler. It returns true for each id it recognises and false
        // otherwise, so the caller can tell whether this layout declares the variable.
        boolean variableSet = true;
        if (25 == variableId) {
            Boolean value = (Boolean) variable;
        }
        else if (3 == variableId) {
            setViewModel((BaseFeedViewModel) variable);
        }
        else if (7 == variableId) {
            commentEventListener = (CommentEventListener) variable;
        }
        else if (13 == variableId) {
            setFeedEventListener((FeedEventListener) variable);
        }
        else if (6 == variableId) {
            setComment((Comment) variable);
        }
        else if (9 == variableId) {
            DetailViewModel detailViewModel = (DetailViewModel) variable;
        }
        else if (18 == variableId) {
            setExpanded((Boolean) variable);
        }
        else if (17 == variableId) {
            setImageClickListener((CommunityImageClickListener) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public final void setCommentEventListener(CommentEventListener commentEventListener) {
        // Only stores the listener. It sets no dirty bit and requests no rebind, because
        // executeBindings never reads this field.
        this.commentEventListener = commentEventListener;
    }

    @Override
    public final void setComment(Comment comment) {
        // Most of the row depends on the comment, so bit 0x10 falls in every data mask. For
        // example, a new comment alone gives dirtyFlags 0x10, which passes 0x152, 0x110, 0x150 and
        // 0x112.
        this.comment = comment;
        synchronized (this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(6);
        requestRebind();
    }

    @Override
    public final void setFeedEventListener(FeedEventListener feedEventListener) {
        // The listener is read only at click time, in _internalCallbackOnClick2. Its bit 0x8
        // therefore lies outside every mask that executeBindings tests.
        this.feedEventListener = feedEventListener;
        synchronized (this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(13);
        requestRebind();
    }

    @Override
    public final void setImageClickListener(CommunityImageClickListener imageClickListener) {
        // Bit 0x80 falls only in mask 0x180, so a new listener rewires the comment image's click
        // listener and nothing else.
        this.imageClickListener = imageClickListener;
        synchronized (this) {
            mDirtyFlags |= 0x80L;
        }
        notifyPropertyChanged(17);
        requestRebind();
    }

    @Override
    public final void setExpanded(Boolean expanded) {
        // Bit 0x40 reaches only the 0x150 path. Changing expanded therefore recomputes the
        // visibility of moreText and repliesGroup without resetting any text or image.
        this.expanded = expanded;
        synchronized (this) {
            mDirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(18);
        requestRebind();
    }

    @Override
    public final void setViewModel(BaseFeedViewModel viewModel) {
        // Bit 0x2 falls in masks 0x152 and 0x112 only. Those paths recompute the like and answer
        // counts through formatCount.
        this.viewModel = viewModel;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(3);
        requestRebind();
    }

    @Override
    public final void setDetailViewModel(DetailViewModel detailViewModel) {}

    @Override
    public final void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // Takes a snapshot of the flags and clears them under the lock. A setter that runs
            // during binding then sets fresh bits and schedules another pass, instead of its
            // change being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0L;
        }
        // Fields are read once into locals, so every view in this pass sees the same values.
        BaseFeedViewModel viewModel = this.viewModel;
        Comment comment = this.comment;
        Boolean expanded = this.expanded;
        CommunityImageClickListener imageClickListener = this.imageClickListener;
        boolean authorVerified;
        String authorUserName;
        String authorProfileImageUrl;
        String formattedAnswerCount;
        boolean hasAnswers;
        boolean hideMoreText;
        String replyCountString;
        List<Image> images;
        boolean isAnswer;
        String createdAtText;
        String formattedLikeCount;
        int spacerVisibility;
        // 0x152 covers view model, comment, expanded and full rebind. When none of them changed,
        // the else branch leaves each derived value at a default, and no later mask that would
        // write it can pass.
        if ((dirtyFlags & 0x152L) != 0L) {
            long commentDirty = dirtyFlags & 0x110L;
            if (commentDirty != 0L) {
                String createdAt;
                Author author;
                if (comment != null) {
                    createdAt = comment.getCreatedAt();
                    author = comment.getAuthor();
                    images = comment.getImages();
                } else {
                    createdAt = null;
                    author = null;
                    images = null;
                }
                createdAtText = DateUtilKt.formatRelativeTime(getRoot().getContext(), createdAt);
                if (author != null) {
                    authorVerified = author.getVerified();
                    authorUserName = author.getUserName();
                    authorProfileImageUrl = author.getProfileImageUrl();
                } else {
                    authorProfileImageUrl = null;
                    authorVerified = false;
                    authorUserName = null;
                }
            } else {
                createdAtText = null;
                images = null;
                authorProfileImageUrl = null;
                authorVerified = false;
                authorUserName = null;
            }
            if ((dirtyFlags & 0x150L) != 0L) {
                Comment.Type commentType;
                if (comment != null) {
                    commentType = comment.getCommentType();
                } else {
                    commentType = null;
                }
                if (commentDirty != 0L) {
                    // A POST_COMMENT hides the spacer (GONE). Every other type shows it, including
                    // the null type that a null comment yields.
                    boolean isPostComment = commentType == Comment.Type.POST_COMMENT;
                    if (commentDirty != 0L) {
                        dirtyFlags |= isPostComment ? 0x10000L : 0x8000L;
                    }
                    spacerVisibility = isPostComment ? View.GONE : View.VISIBLE;
                } else {
                    spacerVisibility = 0;
                }
                // isAnswer is recomputed whenever the comment or the expanded flag changed. Its
                // branch bit 0x20000 (not an answer) is one of the two bits that later allow
                // expanded to be unboxed.
                isAnswer = commentType == Comment.Type.ANSWER;
                if ((dirtyFlags & 0x150L) != 0L) {
                    dirtyFlags |= isAnswer ? 0x40000L : 0x20000L;
                }
            } else {
                isAnswer = false;
                spacerVisibility = 0;
            }
            int answerCount;
            if (comment != null) {
                answerCount = comment.getAnswerCount();
            } else {
                answerCount = 0;
            }
            // Both count texts need a view model; without one, likeButton and moreText get null.
            // For example, answerCount 12 with a view model set gives formatCount(12) for
            // moreText.
            formattedAnswerCount = (dirtyFlags & 0x112L) != 0L && viewModel != null ? viewModel.formatCount(answerCount) : null;
            long answerDirty = dirtyFlags & 0x150L;
            if (answerDirty != 0L) {
                hasAnswers = answerCount != 0;
                if (answerDirty != 0L) {
                    dirtyFlags |= hasAnswers ? 0x4000L : 0x2000L;
                }
            } else {
                hasAnswers = false;
            }
            hideMoreText = true;
            if ((dirtyFlags & 0x110L) != 0L) {
                Resources resources = replyButton.getResources();
                // The reply button text comes from a format string resource, with the raw answer
                // count as its argument. It does not go through the view model's formatCount.
                replyCountString = resources.getString(2132017459, Integer.valueOf(answerCount));
            } else {
                replyCountString = null;
            }
            if ((dirtyFlags & 0x112L) != 0L) {
                int likeCount = comment != null ? comment.getLikeCount() : 0;
                if (viewModel != null) {
                    formattedLikeCount = viewModel.formatCount(likeCount);
                } else {
                    formattedLikeCount = null;
                }
            } else {
                formattedLikeCount = null;
            }
        } else {
            hideMoreText = true;
            spacerVisibility = 0;
            isAnswer = false;
            replyCountString = null;
            createdAtText = null;
            authorProfileImageUrl = null;
            authorVerified = false;
            authorUserName = null;
            images = null;
            formattedAnswerCount = null;
            formattedLikeCount = null;
            hasAnswers = false;
        }
        boolean expandedValue;
        boolean showReplies;
        // expanded is unboxed only when a branch bit shows that it matters: 0x4000 (has answers)
        // or 0x20000 (not an answer). safeUnbox turns a null expanded into false.
        if ((dirtyFlags & 0x24000L) != 0L) {
            expandedValue = ViewDataBinding.safeUnbox(expanded);
            if ((dirtyFlags & 0x4000L) != 0L) {
                showReplies = !expandedValue;
            } else {
                showReplies = false;
            }
        } else {
            expandedValue = false;
            showReplies = false;
        }
        long visibilityDirty = dirtyFlags & 0x150L;
        int repliesGroupVisibility;
        int moreTextVisibility;
        // Trace for a non-answer comment with 3 answers and expanded false: showReplies is true
        // and hideMoreText is false, so repliesGroup and moreText are both VISIBLE. With expanded
        // true, both become GONE. With 0 answers, the replies group is GONE whatever expanded is.
        if (visibilityDirty != 0L) {
            if (!hasAnswers) {
                showReplies = false;
            }
            // Answers always hide the count; other comments hide it while expanded
            if (!isAnswer) {
                hideMoreText = expandedValue;
            }
            if (visibilityDirty != 0L) {
                dirtyFlags |= showReplies ? 1024L : 512L;
            }
            if ((dirtyFlags & 0x150L) != 0L) {
                dirtyFlags |= hideMoreText ? 4096L : 2048L;
            }
            repliesGroupVisibility = showReplies ? View.VISIBLE : View.GONE;
            moreTextVisibility = !hideMoreText ? View.VISIBLE : View.GONE;
        } else {
            moreTextVisibility = 0;
            repliesGroupVisibility = 0;
        }
        // Each mask below updates only the views fed by its inputs. For example, dirtyFlags 0x40
        // (expanded alone) touches just the visibility of moreText and repliesGroup.
        if ((dirtyFlags & 0x110L) != 0L) {
            TextViewBindingAdapter.setText(this.replyButton, replyCountString);
            this.commentImage.setImageUrl(images);
            TextViewBindingAdapter.setText(this.timeText, createdAtText);
            BindingAdapterKt.bindCommunityProfile(authorProfileImageUrl, this.profileImage);
            this.spacer.setVisibility(spacerVisibility);
            BindingAdapterKt.bindTextWithEndMargin(this.nameText, authorUserName, authorVerified);
        }
        if ((dirtyFlags & 0x180L) != 0L) {
            this.commentImage.setImageClickListener(imageClickListener);
        }
        if ((dirtyFlags & 0x112L) != 0L) {
            TextViewBindingAdapter.setText(this.likeButton, formattedLikeCount);
            TextViewBindingAdapter.setText(this.moreText, formattedAnswerCount);
        }
        // The listener objects are final, so they are attached once, on the full rebind, and are
        // never replaced.
        if ((dirtyFlags & 0x100L) != 0L) {
            this.profileImage.setOnClickListener(profileImageClickListener);
            this.nameText.setOnClickListener(countTextClickListener);
        }
        if ((dirtyFlags & 0x150L) != 0L) {
            this.moreText.setVisibility(moreTextVisibility);
            this.repliesGroup.setVisibility(repliesGroupVisibility);
        }
    }

    @Override
    public final void _internalCallbackOnClick2(int sourceId) {
        // Id 1 comes from the profile image and id 2 from nameText. Both report the author, and a
        // click does nothing until both a listener and a comment are set.
        switch (sourceId) {
            case 1:
            {
                // The fields are read at click time, so a listener or comment set after the last
                // bind is still used.
                FeedEventListener listener = feedEventListener;
                Comment clickedComment = comment;
                boolean hasListener = (listener != null);
                boolean hasComment = (clickedComment != null);
                if (hasListener & hasComment) {
                    listener.onAuthorClick(clickedComment.getAuthor());
                }
                break;
            }
            case 2:
            {
                FeedEventListener listener = feedEventListener;
                Comment clickedComment = comment;
                boolean hasListener = (listener != null);
                boolean hasComment = (clickedComment != null);
                if (hasListener & hasComment) {
                    listener.onAuthorClick(clickedComment.getAuthor());
                }
                break;
            }
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

}
