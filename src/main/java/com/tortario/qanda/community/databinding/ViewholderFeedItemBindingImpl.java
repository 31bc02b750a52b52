package com.tortario.qanda.community.databinding;

import android.text.TextUtils;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.imageview.ShapeableImageView;
import com.google.android.material.textview.MaterialTextView;
import com.tortario.qanda.community.generated.callback.OnClickListener;
import com.tortario.qanda.community.model.FeedEventListener;
import com.tortario.qanda.community.ui.BindingAdapterKt;
import com.tortario.qanda.community.ui.viewmodel.BaseFeedViewModel;
import com.tortario.qanda.community.ui.widget.ClickableSpanTextView;
import com.tortario.qanda.community.util.DateUtilKt;
import com.tortario.qanda.domain.community.model.Author;
import com.tortario.qanda.domain.community.model.Post;
import com.tortario.qanda.domain.community.model.TopicSubject;

/**
 * Renders a feed row from post and viewModel. Clicks on the author image and the author name go to
 * the feed listener.
 */
public class ViewholderFeedItemBindingImpl extends ViewholderFeedItemBinding implements OnClickListener.Listener {
  public static final SparseIntArray sViewsWithIds = new SparseIntArray();

  static {
    // The values 9 to 17 do not overlap indices 0 to 8, which the private constructor casts and
    // clears tags on.
    sViewsWithIds.put(2131362764, 9);
    sViewsWithIds.put(2131362756, 10);
    sViewsWithIds.put(2131363719, 11);
    sViewsWithIds.put(2131362442, 12);
    sViewsWithIds.put(2131362766, 13);
    sViewsWithIds.put(2131362760, 14);
    sViewsWithIds.put(2131362763, 15);
    sViewsWithIds.put(2131363011, 16);
    sViewsWithIds.put(2131365058, 17);
  }

  public final OnClickListener mCallback2;

  public final OnClickListener mCallback1;

  // Bits: 0x1 listener, 0x2 view model, 0x4 post, 0x8 full rebind
  public long mDirtyFlags = -1L;

  public ViewholderFeedItemBindingImpl(DataBindingComponent bindingComponent,
      @NonNull View root) {
    // 18 is the highest bindings index the private constructor reads (17) plus one.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 18, null, sViewsWithIds));
  }

  private ViewholderFeedItemBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    super(bindingComponent, root,
            (MaterialTextView) bindings[8],
            (ConstraintLayout) bindings[0],
            (TextView) bindings[6],
            (ConstraintLayout) bindings[10],
            (ShapeableImageView) bindings[15],
            bindings[9] != null ? LayoutLevelBinding.bind((View) bindings[9]) : null,
            (ClickableSpanTextView) bindings[14],
            (TextView) bindings[13], (TextView) bindings[16],
            (MaterialTextView) bindings[7],
            (TextView) bindings[11],
            (ShapeableImageView) bindings[3],
            (TextView) bindings[2], (TextView) bindings[1],
            (TextView) bindings[5], (View) bindings[17]
            );
    this.likeCountText.setTag(null);
    this.contentLayout.setTag(null);
    this.timeText.setTag(null);
    this.commentCountText.setTag(null);
    ((ConstraintLayout) bindings[4]).setTag(null);
    this.authorImage.setTag(null);
    this.topicText.setTag(null);
    this.subjectText.setTag(null);
    this.authorNameText.setTag(null);
    setRootTag(root);
    // Ids 1 and 2 choose the branch in _internalCallbackOnClick. 1 goes on authorImage and 2 on
    // authorNameText during binding.
    this.mCallback2 = new OnClickListener(this, 2);
    this.mCallback1 = new OnClickListener(this, 1);
    // Replaces the initial all-bits value with only the full-rebind bit.
    invalidateAll();
  }

  @Override
  public final void invalidateAll() {
    synchronized(this) {
        // Only 0x8 is set here, but every mask in e() includes 0x8, so all views are refreshed.
        mDirtyFlags = 0x8L;
    }
    requestRebind();
  }

  @Override
  public final boolean hasPendingBindings() {
    synchronized(this) {
      // Stays true while any change is pending, including a listener change that updates no view.
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public final boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
    // Unknown variable ids are ignored and reported as false.
    if (28 == variableId) {
      setFeedEventListener((FeedEventListener) variable);
    }
    else if (3 == variableId) {
      setViewModel((BaseFeedViewModel) variable);
    }
    else if (32 == variableId) {
      setPost((Post) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public final void setFeedEventListener(@Nullable FeedEventListener ViewModel) {
    // No view reads the listener during binding, so nothing changes on screen until the next
    // click.
    this.listener = ViewModel;
    synchronized(this) {
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(28);
    requestRebind();
  }
  @Override
  public final void setPost(@Nullable Post Post) {
    this.post = Post;
    synchronized(this) {
      mDirtyFlags |= 0x4L;
    }
    notifyPropertyChanged(32);
    requestRebind();
  }
  @Override
  public final void setViewModel(@Nullable BaseFeedViewModel Prop) {
    this.viewModel = Prop;
    synchronized(this) {
      mDirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(3);
    requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      // The flags are copied and cleared under the lock. A setter that runs during this pass
      // raises its bit again for the next pass, so the change is not lost.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    String viewModelCommentCountInt = null;
    BaseFeedViewModel viewModel = this.viewModel;
    String postCreatedAt = null;
    String postAuthorUserName = null;
    boolean postAuthorVerified = false;
    int topicTextVisibility = 0;
    String viewModelTopicName = null;
    Post post = this.post;
    int subjectTextVisibility = 0;
    String viewModelSubjectName = null;
    int postComment = 0;
    TopicSubject postTopic = null;
    String postAuthorProfileImageUrl = null;
    String viewModelTimeText = null;
    String viewModelLikeCountInt = null;
    TopicSubject postSubject = null;
    Author postAuthor = null;
    int postLikeCount = 0;
    boolean viewModelTopicIsEmpty = false;

    // 0xe covers view model, post and full rebind, so a listener-only change skips the counts.
    if ((dirtyFlags & 0xeL) != 0) {
        if (post != null) {
            // read post.likeCount
            postLikeCount = post.likeCount;
            // read post.commentCount
            postComment = post.commentCount;
        }
        // Without a view model the counts stay null even when a post is set. For example,
        // likeCount 150 gives "+99" and 99 gives "99".
        if (viewModel != null) {
            // counts above 99 are shown as "+99"
            viewModelLikeCountInt = (postLikeCount > 99) ? "+99" : String.valueOf(postLikeCount);
            viewModelCommentCountInt = (postComment > 99) ? "+99" : String.valueOf(postComment);
        }
    }
    // 0xc covers post and full rebind. A view model change alone does not touch these views.
    if ((dirtyFlags & 0xcL) != 0) {
            if (post != null) {
                // read post.topic
                postTopic = post.topic;
                // read post.subject
                postSubject = post.subject;
                // read post.createdAt
                postCreatedAt = post.createdAt;
                // read post.author
                postAuthor = post.author;
            }

            if (postTopic != null) {
                // read post.topic.name
                viewModelTopicName = postTopic.name;
            }
            if (postSubject != null) {
                // read post.subject.name
                viewModelSubjectName = postSubject.name;
            }

            // Also called when post or createdAt is null, and then receives null.
            viewModelTimeText = DateUtilKt.formatRelativeTime(d.getContext(), postCreatedAt);

            if (postAuthor != null) {
                // read post.author.verified
                postAuthorVerified = postAuthor.verified;
                // read post.author.userName
                postAuthorUserName = postAuthor.userName;
                // read post.author.profileImageUrl
                postAuthorProfileImageUrl = postAuthor.profileImageUrl;
            }

            viewModelTopicIsEmpty = TextUtils.isEmpty(viewModelTopicName);
            if((dirtyFlags & 0xcL) != 0) {
                if(viewModelTopicIsEmpty) {
                        dirtyFlags |= 0x20L;
                        dirtyFlags |= 0x80L;
                }
                else {
                        dirtyFlags |= 0x10L;
                        dirtyFlags |= 0x40L;
                }
            }
                // topic is shown only when present, otherwise the subject is shown
                subjectTextVisibility = viewModelTopicIsEmpty ? View.VISIBLE : View.GONE;
                topicTextVisibility = viewModelTopicIsEmpty ? View.GONE : View.VISIBLE;
    }
    if ((dirtyFlags & 0xeL) != 0) {
        d5.e_2.b(this.likeCountText, viewModelLikeCountInt);
        d5.e_2.b(this.commentCountText, viewModelCommentCountInt);
    }
    if ((dirtyFlags & 0xcL) != 0) {
        d5.e_2.b(this.timeText, viewModelTimeText);
        BindingAdapterKt.bindCommunityProfile(postAuthorProfileImageUrl, this.authorImage);
        d5.e_2.b(this.topicText, viewModelTopicName);
        this.topicText.setVisibility(topicTextVisibility);
        d5.e_2.b(this.subjectText, viewModelSubjectName);
        this.subjectText.setVisibility(subjectTextVisibility);
        BindingAdapterKt.bindTextWithEndMargin(this.authorNameText, postAuthorUserName, postAuthorVerified);
    }
    // Click listeners are attached only on a full rebind. The callbacks read listener and post at
    // click time, so later changes need no reattaching.
    if ((dirtyFlags & 0x8L) != 0) {
        this.authorImage.setOnClickListener(mCallback1);
        this.authorNameText.setOnClickListener(mCallback2);
    }
  }

  @Override
  public final void _internalCallbackOnClick(int sourceId) {
    switch(sourceId) {
      // Author name (2) and author image (1) report the same onAuthorClick. A click is dropped
      // when listener or post is null, and post.author is passed as is.
      case 2: {
        FeedEventListener listener = this.listener;
        Post post = this.post;
        if (listener != null && post != null) {
            listener.onAuthorClick(post.author);
        }
        break;
      }
      case 1: {
        FeedEventListener listener = this.listener;
        Post post = this.post;
        if (listener != null && post != null) {
            listener.onAuthorClick(post.author);
        }
        break;
      }
    }
  }
}
