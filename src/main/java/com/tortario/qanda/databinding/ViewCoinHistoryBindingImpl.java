/*
 * Data-binding implementation for a coin-history view. sViewsWithIds numbers twenty view ids from
 * 1 to 20, and the constructor forwards sixteen views to ViewCoinHistoryBinding. One dirty bit,
 * read and written under the instance lock, drives the cycle of invalidateAll, hasPendingBindings
 * and executeBindings.
 */
package com.tortario.qanda.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.tortario.qanda.R;

import w2.DataBindingComponent;

public class ViewCoinHistoryBindingImpl extends ViewCoinHistoryBinding {

    /**
     * Maps each view id to a distinct binding index from 1 to 20; no id uses index 0.
     */
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.summaryView, 1);
        sViewsWithIds.put(R.id.statusView, 2);
        sViewsWithIds.put(R.id.statusBarView, 3);
        sViewsWithIds.put(R.id.separatorView3, 4);
        sViewsWithIds.put(R.id.memoLabelView, 5);
        sViewsWithIds.put(R.id.memoInfoView, 6);
        sViewsWithIds.put(R.id.memoPaddingView, 7);
        sViewsWithIds.put(R.id.bonusView, 8);
        sViewsWithIds.put(R.id.premiumView, 9);
        sViewsWithIds.put(R.id.separatorView4, 10);
        sViewsWithIds.put(R.id.usageContentsView, 11);
        sViewsWithIds.put(R.id.titleView, 12);
        sViewsWithIds.put(R.id.separatorView5, 13);
        sViewsWithIds.put(R.id.statusTitleView, 14);
        sViewsWithIds.put(R.id.timeTitleView, 15);
        sViewsWithIds.put(R.id.timeInfoView, 16);
        sViewsWithIds.put(R.id.noteLabelView, 17);
        sViewsWithIds.put(R.id.noteInfoView, 18);
        sViewsWithIds.put(R.id.noteView, 19);
        sViewsWithIds.put(R.id.noteDescView, 20);
    }
    /**
     * Holds Java's default 0, and the constructor never assigns it, so hasPendingBindings is false
     * until invalidateAll sets the bit.
     */
    public long mDirtyFlags;

    @Override
    public final void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 1L;
        }
        // Called after the synchronized block ends, so the lock is not held while a rebind is
        // scheduled.
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            // Any nonzero value counts as pending; only bit 1 is ever set here.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final boolean q(int localFieldId, int fieldId, Object object) {
        // Returns false for every field id and object, so no observed field change is reported.
        return false;
    }

    @Override
    public final void executeBindings() {
        synchronized(this) {
            // Resetting to 0 is the entire binding pass; no view is written.
            mDirtyFlags = 0L;
        }
    }

    /**
     * Only forwards the root and sixteen views to the parent, in the same order. Unlike the
     * ad-fragment binding, it neither tags the root nor calls invalidateAll.
     */
    public ViewCoinHistoryBindingImpl(DataBindingComponent component, View root, Button firstButton,
            Button secondButton, ConstraintLayout firstContainer, View divider, ImageView image,
            ConstraintLayout secondContainer, TextView firstText, TextView secondText, TextView thirdText,
            TextView fourthText, TextView fifthText, TextView sixthText, TextView seventhText, TextView eighthText,
            TextView ninthText, TextView tenthText) {
        super(component, root, firstButton, secondButton, firstContainer, divider, image, secondContainer, firstText,
                secondText, thirdText, fourthText, fifthText, sixthText, seventhText, eighthText, ninthText,
                tenthText);
    }
}
