/*
 * Turns the post, view model and listener set on a feed row into texts, an avatar, visibilities
 * and click handlers. Each setter stores its value, ORs a bit into mDirtyFlags and calls
 * requestRebind. executeBindings later takes and clears the bits under the lock and reads the post
 * into locals. It then writes only the views whose mask matches: 0xe for the counts, 0xc for the
 * header, 0x8 for the click listeners. The two OnClickListener callbacks route taps back into
 * _internalCallbackOnClick2, which reads the current listener and post at that moment.
 */
package com.tortario.qanda.community.databinding;

import android.text.TextUtils;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.google.android.material.imageview.ShapeableImageView;
import com.google.android.material.textview.MaterialTextView;
import com.tortario.qanda.community.R;
import com.tortario.qanda.community.generated.callback.OnClickListener;
import com.tortario.qanda.community.model.FeedEventListener;
import com.tortario.qanda.community.ui.BindingAdapterKt;
import com.tortario.qanda.community.ui.viewmodel.BaseFeedViewModel;
import com.tortario.qanda.community.ui.widget.ClickableSpanTextView;
import com.tortario.qanda.community.util.DateUtilKt;
import com.tortario.qanda.domain.community.model.Author;
import com.tortario.qanda.domain.community.model.Post;
import com.tortario.qanda.domain.community.model.TopicSubject;

public class ViewholderFeedItemBindingImpl extends ViewholderFeedItemBinding implements OnClickListener.Listener {
  /**
   * Static and shared by every row; mapBindings reads it to place each view it finds by id into
   * that view's slot of the 18-slot array.
   */
  public static final SparseIntArray sViewsWithIds = new SparseIntArray();

  static {
    // Only the root is tagged by the layout, so every other view is found by its id: the bound
    // views keep indices 1 to 8, the views without expressions 9 to 17 (12, 15 and 16 have no view
    // in the layout and stay null).
    sViewsWithIds.put(R.id.subjectTextView, 1);
    sViewsWithIds.put(R.id.topicTextView, 2);
    sViewsWithIds.put(R.id.profileImg, 3);
    sViewsWithIds.put(R.id.userNameTextView, 5);
    sViewsWithIds.put(R.id.dateTextView, 6);
    sViewsWithIds.put(R.id.comment, 7);
    sViewsWithIds.put(R.id.likeCount, 8);
    sViewsWithIds.put(R.id.feedLevel, 9);
    sViewsWithIds.put(R.id.headerLayout, 10);
    sViewsWithIds.put(R.id.feedTitle, 11);
    sViewsWithIds.put(R.id.icShare, 13);
    sViewsWithIds.put(R.id.feedText, 14);
    sViewsWithIds.put(R.id.divider, 17);
  }

  /**
   * Both callbacks are created once per binding and kept, so the same listener objects are
   * reattached on every full rebind.
   */
  public final OnClickListener mCallback2;

  public final OnClickListener mCallback1;

  // Bits: 0x1 listener, 0x2 view model, 0x4 post, 0x8 full rebind
  public long mDirtyFlags = -1L;

  public ViewholderFeedItemBindingImpl(DataBindingComponent bindingComponent,
      @NonNull View root) {
    // mapBindings walks the root once and returns the views as an array indexed by the table
    // above; the private constructor casts each slot.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 18, null, sViewsWithIds));
  }

  private ViewholderFeedItemBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // Passes 0 observable slots: nothing here is observed, so onFieldChange has no slot to report.
    super(bindingComponent, root, 0,
            (MaterialTextView) bindings[7],
            (TextView) bindings[6],
            (View) bindings[17],
            bindings[9] != null ? LayoutLevelBinding.bind((View) bindings[9]) : null,
            (ClickableSpanTextView) bindings[14],
            (MaterialTextView) bindings[11],
            (ImageView) bindings[13],
            (ConstraintLayout) bindings[0],
            (MaterialTextView) bindings[8],
            (ShapeableImageView) bindings[3],
            (TextView) bindings[1], (TextView) bindings[2],
            (TextView) bindings[5]
            );
    // Tags on the eight views written in executeBindings and on the root are cleared; setRootTag
    // then marks the root so the view can lead back to this binding.
    this.likeCount.setTag(null);
    this.layoutShadow.setTag(null);
    this.dateTextView.setTag(null);
    this.comment.setTag(null);
    this.profileImg.setTag(null);
    this.topicTextView.setTag(null);
    this.subjectTextView.setTag(null);
    this.userNameTextView.setTag(null);
    setRootTag(root);
    // Ids 1 and 2 choose the branch in _internalCallbackOnClick2. 1 goes on profileImg and 2 on
    // userNameTextView during binding.
    this.mCallback2 = new OnClickListener(this, 2);
    this.mCallback1 = new OnClickListener(this, 1);
    // Called last, after the callbacks exist, because the first rebind attaches them.
    invalidateAll();
  }

  @Override
  public final void invalidateAll() {
    synchronized(this) {
        // Only 0x8 is set here, but every mask in executeBindings() includes 0x8, so all views are
        // refreshed.
        mDirtyFlags = 0x8L;
    }
    // requestRebind schedules executeBindings instead of running it now, so several setter calls
    // in a row are applied in one pass.
    requestRebind();
  }

  @Override
  public final boolean hasPendingBindings() {
    synchronized(this) {
      // Looks only at this binding's bits; the included feedLevel binding is not asked.
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public final boolean setVariable(int variableId, @Nullable Object variable)  {
    // The ids match those each setter passes to notifyPropertyChanged. An unknown id returns false
    // and changes nothing, and a value of the wrong type throws ClassCastException in the cast.
    boolean variableSet = true;
    if (28 == variableId) {
      setEventListener((FeedEventListener) variable);
    }
    else if (3 == variableId) {
      setViewModel((BaseFeedViewModel) variable);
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
  public final void setEventListener(@Nullable FeedEventListener ViewModel) {
    this.mEventListener = ViewModel;
    synchronized(this) {
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(28);
    requestRebind();
  }
  @Override
  public final void setFeed(@Nullable Post Post) {
    this.mFeed = Post;
    synchronized(this) {
      mDirtyFlags |= 0x4L;
    }
    notifyPropertyChanged(32);
    requestRebind();
  }
  @Override
  public final void setViewModel(@Nullable BaseFeedViewModel Prop) {
    this.mViewModel = Prop;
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
    // The bits are copied and cleared under the lock, so a setter that runs during this pass marks
    // the next pass instead of being lost.
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    String viewModelCommentCountInt = null;
    BaseFeedViewModel viewModel = this.mViewModel;
    String postCreatedAt = null;
    String postAuthorUserName = null;
    boolean postAuthorVerified = false;
    int topicTextVisibility = 0;
    String viewModelTopicName = null;
    Post post = this.mFeed;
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

    if ((dirtyFlags & 0xeL) != 0) {
        if (post != null) {
            // read post.likeCount
            postLikeCount = post.getLikeCount();
            // read post.commentCount
            postComment = post.getCommentCount();
        }
        // The strings are built only when a view model is set, though they never read it. With a
        // view model and no post both show "0"; with no view model both stay null.
        if (viewModel != null) {
            // counts above 99 are shown as "+99"
            viewModelLikeCountInt = (postLikeCount > 99) ? "+99" : String.valueOf(postLikeCount);
            viewModelCommentCountInt = (postComment > 99) ? "+99" : String.valueOf(postComment);
        }
    }
    if ((dirtyFlags & 0xcL) != 0) {
            if (post != null) {
                // read post.topic
                postTopic = post.getTopic();
                // read post.subject
                postSubject = post.getSubject();
                // read post.createdAt
                postCreatedAt = post.getCreatedAt();
                // read post.author
                postAuthor = post.getAuthor();
            }

            if (postTopic != null) {
                // read post.topic.name
                viewModelTopicName = postTopic.getName();
            }
            if (postSubject != null) {
                // read post.subject.name
                viewModelSubjectName = postSubject.getName();
            }

            // Called even when the post or its date is missing, so formatRelativeTime then
            // receives null.
            viewModelTimeText = DateUtilKt.formatRelativeTime(getRoot().getContext(), postCreatedAt);

            if (postAuthor != null) {
                // read post.author.verified
                postAuthorVerified = postAuthor.getVerified();
                // read post.author.userName
                postAuthorUserName = postAuthor.getUserName();
                // read post.author.profileImageUrl
                postAuthorProfileImageUrl = postAuthor.getProfileImageUrl();
            }

            // TextUtils.isEmpty is true for both null and "", so a topic with an empty name counts
            // as no topic.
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
        TextViewBindingAdapter.setText(this.likeCount, viewModelLikeCountInt);
        TextViewBindingAdapter.setText(this.comment, viewModelCommentCountInt);
    }
    if ((dirtyFlags & 0xcL) != 0) {
        TextViewBindingAdapter.setText(this.dateTextView, viewModelTimeText);
        // A null URL is passed on as is when the post or its author is missing.
        BindingAdapterKt.bindCommunityProfile(postAuthorProfileImageUrl, this.profileImg);
        TextViewBindingAdapter.setText(this.topicTextView, viewModelTopicName);
        this.topicTextView.setVisibility(topicTextVisibility);
        TextViewBindingAdapter.setText(this.subjectTextView, viewModelSubjectName);
        this.subjectTextView.setVisibility(subjectTextVisibility);
        BindingAdapterKt.bindTextWithEndMargin(this.userNameTextView, postAuthorUserName, postAuthorVerified);
    }
    // Only a full rebind attaches the listeners; passes caused by setters leave them in place.
    if ((dirtyFlags & 0x8L) != 0) {
        this.profileImg.setOnClickListener(mCallback1);
        this.userNameTextView.setOnClickListener(mCallback2);
    }
  }

  @Override
  public final void _internalCallbackOnClick2(int sourceId) {
    // Both ids lead to the same call, so tapping the avatar or the name reports the author.
    // Listener and post are read now, nothing happens while either is null, and a null author is
    // passed through.
    switch(sourceId) {
      case 2: {
        FeedEventListener listener = this.mEventListener;
        Post post = this.mFeed;
        if (listener != null && post != null) {
            listener.onAuthorClick(post.getAuthor());
        }
        break;
      }
      case 1: {
        FeedEventListener listener = this.mEventListener;
        Post post = this.mFeed;
        if (listener != null && post != null) {
            listener.onAuthorClick(post.getAuthor());
        }
        break;
      }
    }
  }
}
