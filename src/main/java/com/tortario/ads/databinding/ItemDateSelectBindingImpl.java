/*
 * Keeps a CheckedTextView's checked state in step with the SelectMonth given to setSelectMonth.
 * Bit 1 of mDirtyFlags marks a new SelectMonth and bit 2 a full invalidation, and executeBindings
 * runs its single update when either bit is set. Nothing here observes the SelectMonth, so a later
 * change to its checked state shows only after setSelectMonth or invalidateAll runs again.
 */
package com.tortario.ads.databinding;

import android.view.View;
import android.widget.CheckedTextView;

import androidx.annotation.NonNull;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.tortario.qanda.advertisement.recentsearch.dataselect.ui.SelectMonth;

public class ItemDateSelectBindingImpl extends ItemDateSelectBinding {

    public long mDirtyFlags = -1L;

    public ItemDateSelectBindingImpl(DataBindingComponent bindingComponent, @NonNull View root) {
        // One slot and no ID map, because the root view itself is the CheckedTextView in slot 0.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 1, null, null));
    }
    private ItemDateSelectBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root
            , (CheckedTextView) bindings[0]
            );
        this.checkedTextView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 2L;
        }
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0L;
        }
    }

    @Override
    public final boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        if (35 == variableId) {
            setSelectMonth((SelectMonth) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public final void setSelectMonth(SelectMonth SelectMonth) {
        this.mSelectMonth = SelectMonth;
        synchronized (this) {
            mDirtyFlags |= 1L;
        }
        // 35 is the id that setVariable routes to this setter.
        notifyPropertyChanged(35);
        requestRebind();
    }

    @Override
    protected final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            default:
                return false;
        }
    }

    @Override
    protected final void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean selectMonthIsChecked = false;
        SelectMonth selectMonth = mSelectMonth;

        // The mask 3 covers both bits. For example, setSelectMonth(null) leaves the flags at 1, 1
        // & 3 is non-zero, and the view is set unchecked because selectMonthIsChecked stays false.
        if ((dirtyFlags & 3L) != 0) {
            if (selectMonth != null) {
                // read selectMonth.isChecked
                selectMonthIsChecked = selectMonth.isChecked();
            }
        }
        if ((dirtyFlags & 3L) != 0) {
            this.checkedTextView.setChecked(selectMonthIsChecked);
        }
    }
}
