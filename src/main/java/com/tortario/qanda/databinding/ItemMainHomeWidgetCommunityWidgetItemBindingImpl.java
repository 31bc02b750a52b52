/*
 * Concrete binding that maps the inflated community widget item into six slots. It passes slots 1
 * to 5 to the base class and leaves slot 0 as the untyped root. Construction ends with
 * invalidateAll, so a rebind is requested at once. Because executeBindings only clears the dirty
 * flag, that rebind sets no view values.
 */
package com.tortario.qanda.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;

/**
 * Binds item_main_home_widget_community_widget_item.xml; it has no variables or expressions.
 */
public class ItemMainHomeWidgetCommunityWidgetItemBindingImpl extends ItemMainHomeWidgetCommunityWidgetItemBinding {

    /**
     * Each view id maps to its slot in the mapped array, from the profile image at 1 to the count
     * text at 5; slot 0 stays for the root.
     */
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    public long mDirtyFlags = -1L;

    static {
        sViewsWithIds.put(com.tortario.qanda.R.id.imgCommunityWidgetProfile, 1);
        sViewsWithIds.put(com.tortario.qanda.R.id.imgCommunityWidgetThumbnail, 2);
        sViewsWithIds.put(com.tortario.qanda.R.id.titleText, 3);
        sViewsWithIds.put(com.tortario.qanda.R.id.countText, 4);
        sViewsWithIds.put(com.tortario.qanda.R.id.txtCommunityWidgetCount, 5);
    }

    public ItemMainHomeWidgetCommunityWidgetItemBindingImpl(DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, null, sViewsWithIds));
    }

    private ItemMainHomeWidgetCommunityWidgetItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.google.android.material.imageview.ShapeableImageView) bindings[1]
            , (com.google.android.material.imageview.ShapeableImageView) bindings[2]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[5]
            );
        ((View) bindings[0]).setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Reads the flag under the same lock that invalidateAll and executeBindings use to
            // write it, so a concurrent call never sees a half-written long.
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
}
