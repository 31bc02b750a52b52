package com.tortario.qanda.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.tortario.qanda.R;

import w2.DataBindingComponent;

/**
 * Binding with no observable fields; the dirty flags only record that a full rebind was asked for.
 */
public class ReactNativeMelsadexAdFragmentBindingImpl extends ReactNativeMelsadexAdFragmentBinding {

    /**
     * Each listed view id maps to a distinct index from 1 to 9.
     */
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.spacerView, 1);
        sViewsWithIds.put(R.id.buttonLayout, 2);
        sViewsWithIds.put(R.id.contentLayout, 3);
        sViewsWithIds.put(R.id.titleText, 4);
        sViewsWithIds.put(R.id.subtittleText, 5);
        sViewsWithIds.put(R.id.adButton, 6);
        sViewsWithIds.put(R.id.dividerView, 7);
        sViewsWithIds.put(R.id.loadingProgress, 8);
        sViewsWithIds.put(R.id.footerLayout, 9);
    }
    /**
     * Guarded by this object's monitor: a non-volatile long is not read or written atomically
     * without it, and the lock also makes one thread's write visible to others.
     */
    public long mDirtyFlags;

    @Override
    public final void invalidateAll() {
        synchronized(this) {
                // 1L is the only flag used; any invalidation asks for a full rebind.
                mDirtyFlags = 1L;
        }
        // Called after the lock is released, so the monitor is not held while the rebind is
        // scheduled.
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final boolean q(int localFieldId, int fieldId, Object object) {
        return false;
    }

    @Override
    public final void executeBindings() {
        synchronized(this) {
            // Clearing the flags is the whole binding step; no view is updated, and
            // hasPendingBindings returns false afterwards.
            mDirtyFlags = 0L;
        }
    }

    public ReactNativeMelsadexAdFragmentBindingImpl(DataBindingComponent component, View root, View spacerView,
            TextView titleText, FrameLayout contentLayout, ConstraintLayout rootLayout, View dividerView,
            ProgressBar loadingProgress, FrameLayout buttonLayout, TextView subtitleText,
            FrameLayout footerLayout) {
        super(component, root, spacerView, titleText, contentLayout, rootLayout, dividerView, loadingProgress,
                buttonLayout, subtitleText, footerLayout);
    }
}
