/*
 * Fills PlayerInfoDrawerItemBinding from a seven-slot view array and binds no expressions.
 * invalidateAll sets bit 1 and requests a rebind, while executeBindings only clears the flags. So
 * hasPendingBindings turns false after the first pass and stays false until the next
 * invalidateAll.
 */
package com.tortario.qanda.baseapp.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.databinding.DataBindingComponent;

import com.tortario.qanda.baseapp.R;

public class PlayerInfoDrawerItemBindingImpl extends PlayerInfoDrawerItemBinding {
    /**
     * Maps the six view ids to slots 1 through 6; slot 0 is the root.
     */
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    public long mDirtyFlags = -1;

    static {
        sViewsWithIds.put(R.id.info_layout, 1);
        sViewsWithIds.put(R.id.info_icon, 2);
        sViewsWithIds.put(R.id.info_unit, 3);
        sViewsWithIds.put(R.id.info_value, 4);
        sViewsWithIds.put(R.id.info_name, 5);
        sViewsWithIds.put(R.id.info_detail, 6);
    }

    public PlayerInfoDrawerItemBindingImpl(DataBindingComponent dataBindingComponent, @NonNull View view) {
        // Seven slots: the root plus the six ids listed above.
        this(dataBindingComponent, view, mapBindings(dataBindingComponent, view, 7, null, sViewsWithIds));
    }

    private PlayerInfoDrawerItemBindingImpl(DataBindingComponent dataBindingComponent, View view, Object[] bindings) {
        super(dataBindingComponent, view,
                (FrameLayout) bindings[2],
                (TextView) bindings[6],
                (TextView) bindings[5],
                (ImageView) bindings[1],
                (TextView) bindings[4]);
        TextView unitView = (TextView) bindings[3];
        ((ConstraintLayout) bindings[0]).setTag(null);
        // Runs after the root's mapping tag is cleared, and stores this binding on the root view.
        setRootTag(view);
        invalidateAll();
    }

    @Override
    public final void executeBindings() {
        // There are no bindings to write, so only the dirty bits are reset.
        synchronized (this) {
            this.mDirtyFlags = 0;
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 1;
        }
        requestRebind();
    }

    @Override
    public final boolean setVariable(int variableId, Object value) {
        // Returns true for every id without storing the value.
        return true;
    }

    @Override
    protected final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so a field change never triggers a rebind.
        return false;
    }
}
