/*
 * Concrete binding for the notice item, where the image itself is the layout root. The constructor
 * maps the hierarchy and takes slot 0 as the image. It then clears the image's tag, stores the
 * binding on the root and requests a first rebind. Afterwards executeBindings only resets the
 * dirty flag.
 */
package com.tortario.qanda.databinding;

import android.view.View;

import androidx.annotation.NonNull;

import androidx.databinding.DataBindingComponent;

import com.google.android.material.imageview.ShapeableImageView;

public class ItemNoticeBindingImpl extends ItemNoticeBinding {

    /**
     * Begins with every bit set (-1L), so pending bindings are reported until executeBindings
     * runs.
     */
    public long mDirtyFlags = -1L;

    public ItemNoticeBindingImpl(DataBindingComponent bindingComponent, @NonNull View root) {
        // A one-slot array with no id table, because the root is the only view this layout binds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 1, null, null));
    }

    private ItemNoticeBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root
            , (ShapeableImageView) bindings[0]
            );
        this.noticeImage.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    protected final void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0L;
        }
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
    public final void invalidateAll() {
        synchronized(this) {
                // Marks the single flag dirty before the rebind is requested.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    protected final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }
}
