/*
 * Shows a RecentType.Date in a row. The text is the date string, and the check box takes its
 * checked state from the item; only in delete mode is the check box's visible-flag true and the
 * whole row clickable. setDate sets dirty bit 1 and invalidateAll sets bit 2. When either bit is
 * set, executeBindings reads mode, date and checked once and then writes all four view properties
 * together. The views come from a three-slot array with no ID map.
 */
package com.tortario.ads.databinding;

import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.tortario.qanda.baseapp.util.BindingAdaptersKt;
import com.tortario.qanda.domain.advertisement.recentsearch.model.RecentSearchMode;
import com.tortario.qanda.domain.advertisement.recentsearch.model.RecentType;

import androidx.databinding.adapters.CompoundButtonBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;

public class ItemRecentSearchDateBindingImpl extends ItemRecentSearchDateBinding {

    @NonNull
    public final LinearLayout rootLayout;
    public long mDirtyFlags = -1L;

    public ItemRecentSearchDateBindingImpl(DataBindingComponent bindingComponent, @NonNull View root) {
        // Slot 0 is the root LinearLayout, slot 1 the text view and slot 2 the check box, all
        // located by their binding tags.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, null, null));
    }
    private ItemRecentSearchDateBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root
            , (CheckBox) bindings[2]
            , (TextView) bindings[1]
            );
        this.checkBox.setTag(null);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.textView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            // Bit 2 stands for a full rebind, and the initial -1 is replaced, not combined.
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
        if (8 == variableId) {
            setDate((RecentType.Date) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public final void setDate(RecentType.Date Date) {
        this.mDate = Date;
        synchronized (this) {
            mDirtyFlags |= 1L;
        }
        notifyPropertyChanged(8);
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
        Object recentSearchModeObj = null;
        Object dateDateString = null;
        boolean dateChecked = false;
        RecentType.Date date = mDate;
        // Stays false when date or its mode is null, which gives setVisible false and makes the
        // row not clickable.
        boolean recentSearchModeObjJavaLangObjectDelete = false;

        if ((dirtyFlags & 3L) != 0) {


            if (date != null) {
                // read date.mode
                recentSearchModeObj = date.getMode();
                // read date.date
                dateDateString = date.getDate();
                // read date.checked
                dateChecked = date.getChecked();
            }


            recentSearchModeObjJavaLangObjectDelete = (recentSearchModeObj) instanceof RecentSearchMode.Delete;
        }
        if ((dirtyFlags & 3L) != 0) {
            // The library adapter changes the check state only when it differs from the current
            // one.
            CompoundButtonBindingAdapter.setChecked(this.checkBox, dateChecked);
            BindingAdaptersKt.setVisible(this.checkBox, recentSearchModeObjJavaLangObjectDelete);
            // Clickability follows delete mode. For example, a Date whose mode is
            // RecentSearchMode.Delete gets true for both the visible-flag and clickability, while
            // any other mode gets false for both.
            this.rootLayout.setClickable(recentSearchModeObjJavaLangObjectDelete);
            // A null date leaves dateDateString null, and that null is passed on to setText.
            TextViewBindingAdapter.setText(this.textView, (String) dateDateString);
        }
    }
}
