package com.tortario.ads.databinding;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;

import c5.j;

import com.tortario.qanda.domain.advertisement.recentsearch.model.RecentType;

/**
 * Date header row with a checkbox and a text view, bound from mDate.
 */
public abstract class ItemRecentSearchDateBinding extends j {

    public static final int LOCAL_FIELD_COUNT;

    @NonNull
    public final CheckBox checkBox;

    @NonNull
    public final TextView textView;

    /**
     * Set this through setDate. Mode, date and checked are read from it only in the subclass's
     * e().
     */
    public RecentType.Date mDate;

    static {
        LOCAL_FIELD_COUNT = 0;
    }

    public ItemRecentSearchDateBinding(Object _bindingComponent, View _root
        , CheckBox checkBox, TextView textView
    ) {
        super(0, _root, _bindingComponent);
        this.checkBox = checkBox;
        this.textView = textView;
    }

    public abstract void setDate(RecentType.Date date);

}
