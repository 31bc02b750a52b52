/*
 * Base binding for a row with a check box and a text view bound to one RecentType.Date. Subclasses
 * implement setDate, and inflate creates the row through DataBindingUtil.
 */
package com.tortario.ads.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.tortario.ads.R;

import com.tortario.qanda.domain.advertisement.recentsearch.model.RecentType;

public abstract class ItemRecentSearchDateBinding extends ViewDataBinding {

    public static final int LOCAL_FIELD_COUNT;

    @NonNull
    public final CheckBox checkBox;

    @NonNull
    public final TextView textView;

    public RecentType.Date mDate;

    static {
        LOCAL_FIELD_COUNT = 0;
    }

    public ItemRecentSearchDateBinding(Object _bindingComponent, View _root
        , CheckBox checkBox, TextView textView
    ) {
        // No local fields, as LOCAL_FIELD_COUNT states.
        super(_bindingComponent, _root, 0);
        this.checkBox = checkBox;
        this.textView = textView;
    }

    public abstract void setDate(RecentType.Date date);

    public RecentType.Date getDate() {
        return mDate;
    }

    @NonNull
    public static ItemRecentSearchDateBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Passes attachToParent through, so the row is added to parent only when it is true.
        return DataBindingUtil.inflate(inflater, R.layout.item_recent_search_date, parent, attachToParent);
    }

}
