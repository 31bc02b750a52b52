/*
 * Shows a comment's relative creation time in dateView and hides subtitleView when the comment has
 * no deletedAt value. setComment records the comment, sets bit 0x1 and requests a rebind.
 * executeBindings clears the flags and refreshes both views when the comment changed or a full
 * rebind (0x2) is pending.
 */
package com.tortario.qanda.community.databinding;

import android.text.TextUtils;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.tortario.qanda.community.R;
import com.tortario.qanda.community.ui.widget.ClickableEllipsizeTextView;
import com.tortario.qanda.community.util.DateUtilKt;
import com.tortario.qanda.domain.community.model.Comment;

public class ViewholderCommentProfileBindingImpl extends ViewholderCommentProfileBinding {

    public static final SparseIntArray viewIdMap = new SparseIntArray();

    static {
        // The comment text view, the barrier and the divider are found by id into slots 3 to 5.
        // Slots 0 to 2 come from layout tags, and those tags are cleared in the constructor.
        viewIdMap.put(R.id.comment, 3);
        viewIdMap.put(R.id.titleBarrier, 4);
        viewIdMap.put(R.id.divider, 5);
    }

    public long mDirtyFlags = -1L;

    public ViewholderCommentProfileBindingImpl(DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, null, viewIdMap));
    }

    private ViewholderCommentProfileBindingImpl(DataBindingComponent bindingComponent, View root, Object[] o) {
        super(bindingComponent, root
                , (ClickableEllipsizeTextView) o[3]
                , (ConstraintLayout) o[0]
                , (TextView) o[2]
                , (TextView) o[1]
                , (View) o[5]
        );
        Barrier titleBarrier = (Barrier) o[4];
        this.rootLayout.setTag(null);
        this.dateView.setTag(null);
        this.subtitleView.setTag(null);
        // Registers this binding on the root view
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            // 0x2 falls in the single mask 0x3 that executeBindings tests, so this refreshes both
            // views.
            mDirtyFlags = 0x2L;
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
        boolean variableSet;
        // Only variable id 27 is recognised. Any other id returns false and leaves the binding
        // untouched.
        if (27 == variableId) {
            setComment((Comment) variable);
            variableSet = true;
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public final void setComment(Comment comment) {
        this.mComment = comment;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(27);
        requestRebind();
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0L;
        }
        Comment comment = this.mComment;
        int subtitleVisibility = 0;
        String text = null;
        long commentDirty = dirtyFlags & 0x3L;
        if (commentDirty != 0L) {
            String commentCreatedAt;
            if (comment != null) {
                // deletedAt is read only to decide the subtitle's visibility; text is then
                // replaced by the formatted creation time.
                text = comment.getDeletedAt();
                commentCreatedAt = comment.getCreatedAt();
            } else {
                commentCreatedAt = null;
            }
            // TextUtils.isEmpty treats null and empty alike. A null comment, or one without
            // deletedAt, hides the subtitle (GONE). A non-empty value leaves visibility at 0,
            // which is View.VISIBLE.
            boolean empty = TextUtils.isEmpty(text);
            text = DateUtilKt.formatRelativeTime(getRoot().getContext(), commentCreatedAt);
            if (commentDirty != 0L) {
                dirtyFlags |= empty ? 0x8L : 0x4L;
            }
            if (empty) {
                subtitleVisibility = View.GONE;
            }
        }
        if ((dirtyFlags & 0x3L) != 0L) {
            // dateView receives the relative creation time, not the deletedAt value.
            TextViewBindingAdapter.setText(this.dateView, text);
            this.subtitleView.setVisibility(subtitleVisibility);
        }
    }

    @Override
    protected final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

}
