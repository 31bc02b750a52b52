package com.tortario.qanda.baseapp.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;

import binding.DataBindingComponent;

import com.tortario.qanda.baseapp.R;

public class ToolbarBasicBindingImpl extends ToolbarBasicBinding {
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    public long mDirtyFlags = -1L;

    public ToolbarBasicBindingImpl(final DataBindingComponent dataBindingComponent, @NonNull final View view) {
        // Two slots: the toolbar root, found by tag, at 0 and the mapped title id at 1.
        this(dataBindingComponent, view, mapBindings(dataBindingComponent, view, 2, null, ToolbarBasicBindingImpl.sViewsWithIds));
    }

    private ToolbarBasicBindingImpl(final DataBindingComponent dataBindingComponent, final View view, final Object[] bindings) {
        super(dataBindingComponent, view, (Toolbar)bindings[0], (TextView)bindings[1]);
        this.toolbar.setTag((Object)null);
        view.setTag(R.id.dataBinding, (Object)this);
        this.invalidateAll();
    }
    
    static {
        // Static blocks run at class load, so this entry exists before any constructor reads the
        // map.
        sViewsWithIds.put(2131364301, 1);
    }
    
    @Override
    public final void executeBindings() {
        synchronized (this) {
            // There are no expressions; clearing the flag alone ends the pending state.
            this.mDirtyFlags = 0L;
        }
    }
    
    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            return this.mDirtyFlags != 0L;
        }
    }
    
    @Override
    public final void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 1L;
        }
        this.requestRebind();
    }
    
    @Override
    public final boolean onFieldChange(final int localFieldId, final int fieldId, final Object object) {
        return false;
    }
    
    @Override
    public final boolean setVariable(final int variableId, final Object value) {
        return true;
    }
}
