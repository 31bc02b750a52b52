/*
 * Fills the deleted-comment row: a reply-count text, the body text the view model gives for the
 * comment, a spacer, and a group whose visibility depends on the answer count and the hidden flag.
 * Each setter stores a value, sets one dirty bit and requests a rebind. executeBindings clears the
 * bits and updates only the views whose inputs changed. Tapping the reply-count text passes the
 * comment and false to the event listener.
 */
package com.tortario.qanda.community.databinding;

import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingComponent;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Space;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;

import androidx.databinding.adapters.TextViewBindingAdapter;

import com.google.android.material.textview.MaterialTextView;
import com.tortario.qanda.community.generated.callback.OnClickListener;
import com.tortario.qanda.community.model.CommentEventListener;
import com.tortario.qanda.community.ui.viewmodel.BaseFeedViewModel;
import com.tortario.qanda.domain.community.model.Comment;

public class ViewholderCommentDeletedBindingImpl extends ViewholderCommentDeletedBinding implements OnClickListener.Listener {

    public static final SparseIntArray viewIdMap = new SparseIntArray();

    static {
        // Only the divider, slot 5, is found by id. Slots 0 to 4 come from layout tags, which are
        // cleared below.
        viewIdMap.put(2131362507, 5);
    }

    /**
     * Input bits are 0x1 comment, 0x2 hidden, 0x4 view model, 0x8 event listener and 0x10 full
     * rebind. Bits from 0x20 up are set only on executeBindings' local copy, to record branches.
     */
    public long mDirtyFlags = -1L;
    public final OnClickListener contentClickListener;

    public ViewholderCommentDeletedBindingImpl(DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, null, viewIdMap));
    }

    private ViewholderCommentDeletedBindingImpl(DataBindingComponent bindingComponent, View root, Object[] o) {
        super(bindingComponent, root
                , (MaterialTextView) o[4]
                , (View) o[5]
                , (MaterialTextView) o[2]
                , (Group) o[3]
                , (Space) o[1]
        );
        this.contentView.setTag(null);
        this.bodyView.setTag(null);
        ((ConstraintLayout) o[0]).setTag(null);
        this.deletedGroup.setTag(null);
        this.spacer.setTag(null);
        // Registers this binding on the root view
        setRootTag(root);
        // The id 1 comes back as sourceId in _internalCallbackOnClick2.
        contentClickListener = new OnClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            // 0x10 lies in every mask executeBindings tests except 0x40, and the pass itself sets
            // 0x40 when the comment has answers.
            mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0L) {
                return true;
            }
            return false;
        }
    }

    @Override
    public final boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        if (6 == variableId) {
            setComment((Comment) variable);
        }
        else if (18 == variableId) {
            setHidden((Boolean) variable);
        }
        else if (3 == variableId) {
            setViewModel((BaseFeedViewModel) variable);
        }
        else if (7 == variableId) {
            setEventListener((CommentEventListener) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public final void setComment(Comment comment) {
        this.comment = comment;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(6);
        requestRebind();
    }

    @Override
    public final void setHidden(Boolean hidden) {
        this.hidden = hidden;
        synchronized (this) {
            // Bit 0x2 falls in 0x17 and 0x13 but not in the text masks 0x11 and 0x15. Hidden
            // therefore only changes the visibility of deletedGroup.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(18);
        requestRebind();
    }

    @Override
    public final void setEventListener(CommentEventListener eventListener) {
        this.eventListener = eventListener;
        synchronized (this) {
            // Bit 0x8 lies in no mask of executeBindings; the listener is only read when the
            // reply-count text is clicked.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(7);
        requestRebind();
    }

    @Override
    public final void setViewModel(BaseFeedViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            // Bit 0x4 falls in 0x15, so a new view model refreshes bodyView's text through
            // getCommentText.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(3);
        requestRebind();
    }

    @Override
    public final void _internalCallbackOnClick2(int sourceId) {
        Comment clickedComment = comment;
        CommentEventListener listener = eventListener;
        boolean hasListener = (listener != null);
        // Only a missing listener stops the call. The comment is passed as it stands, even when it
        // is null.
        if (hasListener) {
            listener.onCommentStateChanged(clickedComment, false);
        }
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0L;
        }
        Comment comment = this.comment;
        Boolean hidden = this.hidden;
        BaseFeedViewModel viewModel = this.viewModel;
        String replyCountString;
        boolean hasAnswers;
        int spacerVisibility;
        if ((dirtyFlags & 0x17L) != 0L) {
            long answerDirty = dirtyFlags & 0x13L;
            if (answerDirty != 0L) {
                int answerCount;
                if (comment != null) {
                    answerCount = comment.getAnswerCount();
                } else {
                    answerCount = 0;
                }
                // Example: 4 answers become the format argument of the string resource shown in
                // contentView. This text and the spacer are refreshed only when the comment
                // changed or a full rebind is pending (0x11).
                replyCountString = (dirtyFlags & 0x11L) != 0L ? contentView.getResources().getString(2132017459, Integer.valueOf(answerCount)) : null;
                hasAnswers = answerCount != 0;
                if (answerDirty != 0L) {
                    if (hasAnswers) {
                        dirtyFlags |= 0x40L;
                    } else {
                        dirtyFlags |= 0x20L;
                    }
                }
            } else {
                replyCountString = null;
                hasAnswers = false;
            }
            long commentDirty = dirtyFlags & 0x11L;
            if (commentDirty != 0L) {
                boolean isPostComment = (comment != null ? comment.getCommentType() : null) == Comment.Type.POST_COMMENT;
                if (commentDirty != 0L) {
                    dirtyFlags |= isPostComment ? 1024L : 512L;
                }
                spacerVisibility = isPostComment ? View.GONE : View.VISIBLE;
            } else {
                spacerVisibility = 0;
            }
        } else {
            replyCountString = null;
            hasAnswers = false;
            spacerVisibility = 0;
        }
        // Reads the view model's text for the comment whenever the comment or view model changed,
        // or on a full rebind. A null view model gives a null body text.
        String commentText = (dirtyFlags & 0x15L) != 0L && viewModel != null ? viewModel.getCommentText(comment) : null;
        boolean showGroup;
        if ((dirtyFlags & 0x40L) != 0L) {
            // hidden is unboxed only when the comment has answers (branch bit 0x40). safeUnbox
            // turns null into false, so a null hidden shows the group.
            showGroup = !ViewDataBinding.safeUnbox(hidden);
        } else {
            showGroup = false;
        }
        long groupDirty = dirtyFlags & 0x13L;
        int groupVisibility;
        if (groupDirty != 0L) {
            // Trace: 2 answers with hidden false give VISIBLE. Hidden true, or 0 answers, gives
            // GONE.
            if (!hasAnswers) {
                showGroup = false;
            }
            if (groupDirty != 0L) {
                dirtyFlags |= showGroup ? 256L : 128L;
            }
            groupVisibility = !showGroup ? View.GONE : View.VISIBLE;
        } else {
            groupVisibility = 0;
        }
        if ((dirtyFlags & 0x11L) != 0L) {
            TextViewBindingAdapter.setText(this.contentView, replyCountString);
            this.spacer.setVisibility(spacerVisibility);
        }
        if ((dirtyFlags & 0x10L) != 0L) {
            // The listener object is final, so it is attached only on the full rebind.
            this.contentView.setOnClickListener(contentClickListener);
        }
        if ((dirtyFlags & 0x15L) != 0L) {
            TextViewBindingAdapter.setText(this.bodyView, commentText);
        }
        if ((dirtyFlags & 0x13L) != 0L) {
            this.deletedGroup.setVisibility(groupVisibility);
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

}
