/*
 * Puts the header title into titleText. The constructor maps the root and three views, declares no
 * observable slots and calls invalidateAll to schedule a first pass. setTitle stores the value and
 * sets bit 1 of mDirtyFlags before requesting a rebind; executeBindings clears the flags and
 * copies mTitle into the TextView, so the last title set before a pass wins. The lock on this
 * binding guards every access to mDirtyFlags.
 */
package com.tortario.timer.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import com.tortario.timer.R;
import java.lang.CharSequence;

public class ItemStudyGroupRankingHeaderBindingImpl extends ItemStudyGroupRankingHeaderBinding {

    /**
     * Maps each bound view id to its slot in the bindings array; slot 0 is the root.
     */
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // Slot numbers must match the casts in the private constructor: 1 is the TextView, 2 and 3
        // the ImageViews.
        sViewsWithIds.put(R.id.titleText, 1);
        sViewsWithIds.put(R.id.btnInvite, 2);
        sViewsWithIds.put(R.id.btnMore, 3);
    }

    /**
     * Starts with every bit set, so hasPendingBindings is true before the first pass.
     */
    public long mDirtyFlags = -1L;

    public ItemStudyGroupRankingHeaderBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 4 is the array size: slot 0 for the root plus the three ids above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, null, sViewsWithIds));
    }

    private ItemStudyGroupRankingHeaderBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero local fields: nothing here is observed, so only setTitle and invalidateAll lead to
        // a rebind.
        super(bindingComponent, root, 0
                , (TextView) bindings[1]
                , (ImageView) bindings[2]
                , (ImageView) bindings[3]);
        ((LinearLayout) bindings[0]).setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // No BR ids are declared for this module: variables are set through their setters.
        return false;
    }

    @Override
    public void setTitle(@Nullable CharSequence title) {
        // The field is written before the flag is raised, so the scheduled pass reads the new
        // title.
        this.mTitle = title;
        synchronized(this) {
            mDirtyFlags |= 1L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0L;
        }
        // A null title makes the TextView show empty text.
        titleText.setText(mTitle);
    }
}
