/*
 * Fills PlayerSpeedBottomSheetBinding from a ten-slot view array and writes fixed labels into six
 * speed text views. The constructor maps the views, clears their mapping tags, stores this binding
 * on the root and calls invalidateAll, which sets bit 1. The next executeBindings writes all six
 * labels once and clears the bit. Nothing else sets a dirty bit, so the labels are rewritten only
 * after another invalidateAll.
 */
package com.tortario.qanda.baseapp.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.widget.NestedScrollView;

import adapters.TextViewBindingAdapter;

import binding.DataBindingComponent;

import com.tortario.qanda.baseapp.R;

public class PlayerSpeedBottomSheetBindingImpl extends PlayerSpeedBottomSheetBinding {
    /**
     * Three view ids, given as numeric constants, map to slots 7, 8 and 9. Slots 1 to 6 are not
     * listed here and are placed by their layout tags, and slot 0 is the root.
     */
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    public long mDirtyFlags = -1L;
    
    static {
        sViewsWithIds.put(2131362103, 7);
        sViewsWithIds.put(2131363704, 8);
        sViewsWithIds.put(2131363697, 9);
    }
    
    public PlayerSpeedBottomSheetBindingImpl(final DataBindingComponent dataBindingComponent, @NonNull final View view) {
        this(dataBindingComponent, view, mapBindings(dataBindingComponent, view, 10, null, PlayerSpeedBottomSheetBindingImpl.sViewsWithIds));
    }

    private PlayerSpeedBottomSheetBindingImpl(final DataBindingComponent dataBindingComponent, final View view, final Object[] bindings) {
        super(dataBindingComponent, view, (ImageView)bindings[7], (TextView)bindings[9], (TextView)bindings[6], (TextView)bindings[1], (TextView)bindings[4], (TextView)bindings[3], (TextView)bindings[5], (TextView)bindings[2]);
        final NestedScrollView scrollView = (NestedScrollView)bindings[8];
        ((LinearLayout)bindings[0]).setTag((Object)null);
        speed2xView.setTag((Object)null);
        speed05xView.setTag((Object)null);
        speed15xView.setTag((Object)null);
        speed125xView.setTag((Object)null);
        speed175xView.setTag((Object)null);
        speed075xView.setTag((Object)null);
        // Stores this binding in the root's dataBinding tag so that the root view leads back to
        // it.
        view.setTag(R.id.dataBinding, (Object)this);
        invalidateAll();
    }
    
    @Override
    public final void executeBindings() {
        final long mDirtyFlags;
        synchronized (this) {
            mDirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        // Each label combines a multiplier literal, such as "1.25 ", with the same string
        // resource, read through that view's own resources. When the bit is clear, nothing is
        // written.
        if ((mDirtyFlags & 0x1L) != 0x0L) {
            TextViewBindingAdapter.setText(this.speed2xView, android.support.v4.media.f_2.c("2 ").append(this.speed2xView.getResources().getString(2132020047)).toString());
            TextViewBindingAdapter.setText(this.speed05xView, android.support.v4.media.f_2.c("0.5 ").append(this.speed05xView.getResources().getString(2132020047)).toString());
            TextViewBindingAdapter.setText(this.speed15xView, android.support.v4.media.f_2.c("1.5 ").append(this.speed15xView.getResources().getString(2132020047)).toString());
            TextViewBindingAdapter.setText(this.speed125xView, android.support.v4.media.f_2.c("1.25 ").append(this.speed125xView.getResources().getString(2132020047)).toString());
            TextViewBindingAdapter.setText(this.speed175xView, android.support.v4.media.f_2.c("1.75 ").append(this.speed175xView.getResources().getString(2132020047)).toString());
            TextViewBindingAdapter.setText(this.speed075xView, android.support.v4.media.f_2.c("0.75 ").append(this.speed075xView.getResources().getString(2132020047)).toString());
        }
    }
    
    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            // True from construction until the first executeBindings, since invalidateAll sets bit
            // 1.
            return this.mDirtyFlags != 0L;
        }
    }
    
    @Override
    public final void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 0x1L;
        }
        super.requestRebind();
    }
    
    @Override
    public final boolean onFieldChange(final int localFieldId, final int fieldId, final Object object) {
        return false;
    }
    
    @Override
    public final boolean setVariable(final int variableId, final Object value) {
        // Accepts any variable id by returning true, but stores nothing; the labels depend on no
        // variable.
        return true;
    }
}
