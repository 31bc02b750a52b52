/*
 * Builds the ActvStudyRecordShareBinding for an inflated share layout by collecting its seven
 * views (root, close button, pager, indicator, three share buttons) in one mapping pass. The views
 * are handed in slot order to the parent constructor. A single dirty bit tracks a pending pass:
 * invalidateAll and setActivity set it and request a rebind, and executeBindings only clears it.
 */
package com.tortario.timer.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.viewpager2.widget.ViewPager2;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.tabs.TabLayout;
import com.tortario.timer.R;
import com.tortario.timer.presentation.study_record_share.StudyRecordShareActivity;

public class ActvStudyRecordShareBindingImpl extends ActvStudyRecordShareBinding {

    /**
     * Maps each bound view id to its slot in the bindings array; slot 0 is the root.
     */
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.btnClose, 1);
        sViewsWithIds.put(R.id.viewPager, 2);
        sViewsWithIds.put(R.id.indicator, 3);
        sViewsWithIds.put(R.id.btnShareInstagram, 4);
        sViewsWithIds.put(R.id.btnShareFacebook, 5);
        sViewsWithIds.put(R.id.btnShare, 6);
    }

    /**
     * All bits are set at first, so a pass counts as pending until the constructor's invalidateAll
     * sets it to 1 and a later pass clears it.
     */
    public long mDirtyFlags = -1L;

    public ActvStudyRecordShareBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Seven slots: the root in slot 0 plus the six ids in sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, null, sViewsWithIds));
    }

    /**
     * The casts rely on the slot numbers in sViewsWithIds. For example, slot 4 must be the
     * Instagram button, because the parent stores the fourth view in btnShareInstagram. The root
     * in slot 0 must be a LinearLayout.
     */
    private ActvStudyRecordShareBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (ImageView) bindings[1]
                , (ViewPager2) bindings[2]
                , (TabLayout) bindings[3]
                , (MaterialButton) bindings[4]
                , (MaterialButton) bindings[5]
                , (MaterialButton) bindings[6]);
        ((LinearLayout) bindings[0]).setTag(null);
        setRootTag(root);
        // Runs after the root tag is set, so the first rebind requested finds the binding attached
        // to its root.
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
    public void setActivity(@Nullable StudyRecordShareActivity activity) {
        // The activity is stored before bit 1 is set under the lock, so the pass that follows sees
        // it.
        this.mActivity = activity;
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
        // The layout binds views only; a pass just clears the pending flag.
        synchronized(this) {
            mDirtyFlags = 0L;
        }
    }
}
