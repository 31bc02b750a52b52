/*
 * Concrete binding for the content card item; mapping fills eight slots. Slots 1 to 7 go to the
 * base class in this order: image, timestamp, tag ChipGroup, title, profile image, profile name
 * and LinearLayout container. The root in slot 0 has its tag cleared, the binding is stored on the
 * root, and invalidateAll requests a first rebind. Afterwards the dirty flag is the only state,
 * set by invalidateAll and cleared by executeBindings.
 */
package com.tortario.qanda.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;

/**
 * Binds item_main_home_widget_content_cards_item.xml; it has no variables or expressions.
 */
public class ItemMainHomeWidgetContentCardsItemBindingImpl extends ItemMainHomeWidgetContentCardsItemBinding {

    /**
     * The slot numbers must match the cast order in the private constructor; swapping two entries
     * would give a view to the wrong base-class field or fail its cast.
     */
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    public long mDirtyFlags = -1L;

    static {
        sViewsWithIds.put(com.tortario.qanda.R.id.contentCardImage, 1);
        sViewsWithIds.put(com.tortario.qanda.R.id.contentCardTimestamp, 2);
        sViewsWithIds.put(com.tortario.qanda.R.id.contentCardTags, 3);
        sViewsWithIds.put(com.tortario.qanda.R.id.contentCardTitle, 4);
        sViewsWithIds.put(com.tortario.qanda.R.id.contentCardProfileImage, 5);
        sViewsWithIds.put(com.tortario.qanda.R.id.contentCardProfileName, 6);
        sViewsWithIds.put(com.tortario.qanda.R.id.container, 7);
    }

    public ItemMainHomeWidgetContentCardsItemBindingImpl(DataBindingComponent bindingComponent, @NonNull View root) {
        // 8 is one slot for the root plus one for each of the seven ids in sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, null, sViewsWithIds));
    }

    private ItemMainHomeWidgetContentCardsItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.google.android.material.imageview.ShapeableImageView) bindings[1]
            , (android.widget.TextView) bindings[2]
            , (com.google.android.material.chip.ChipGroup) bindings[3]
            , (android.widget.TextView) bindings[4]
            , (com.google.android.material.imageview.ShapeableImageView) bindings[5]
            , (android.widget.TextView) bindings[6]
            , (android.widget.LinearLayout) bindings[7]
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
