/*
 * Base binding for a row that is a single CheckedTextView and carries one SelectMonth. The
 * subclass implements setSelectMonth, and getSelectMonth returns what that setter stored.
 */
package com.tortario.ads.databinding;

import android.view.View;
import android.widget.CheckedTextView;

import androidx.annotation.NonNull;

import androidx.databinding.ViewDataBinding;

import com.tortario.qanda.advertisement.recentsearch.dataselect.ui.SelectMonth;

public abstract class ItemDateSelectBinding extends ViewDataBinding {

    @NonNull
    public final CheckedTextView checkedTextView;

    public SelectMonth mSelectMonth;

    public ItemDateSelectBinding(Object _bindingComponent, View _root
        , CheckedTextView checkedTextView
    ) {
        // No observable local fields are tracked, so only explicit setter calls trigger a rebind.
        super(_bindingComponent, _root, 0);
        this.checkedTextView = checkedTextView;
    }

    public abstract void setSelectMonth(SelectMonth selectMonth);

    public SelectMonth getSelectMonth() {
        return mSelectMonth;
    }

}
