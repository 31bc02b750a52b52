package com.tortario.ads.databinding;

import android.view.View;
import android.widget.CheckedTextView;

import androidx.annotation.NonNull;

import c5.j;

import com.tortario.qanda.advertisement.recentsearch.dataselect.ui.SelectMonth;

public abstract class ItemDateSelectBinding extends j {

    @NonNull
    public final CheckedTextView checkedTextView;

    /**
     * Read only in the subclass's e(). A null value leaves the CheckedTextView unchecked.
     */
    public SelectMonth mSelectMonth;

    public ItemDateSelectBinding(Object _bindingComponent, View _root
        , CheckedTextView checkedTextView
    ) {
        super(0, _root, _bindingComponent);
        this.checkedTextView = checkedTextView;
    }

    public abstract void setSelectMonth(SelectMonth selectMonth);

}
