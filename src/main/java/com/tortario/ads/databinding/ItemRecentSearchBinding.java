package com.tortario.ads.databinding;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import c5.j;

import com.tortario.qanda.domain.advertisement.recentsearch.model.RecentType;

/**
 * One history row with a checkbox, an image and a label, all bound from mHistory.
 */
public abstract class ItemRecentSearchBinding extends j {

    public static final int LOCAL_FIELD_COUNT;

    @NonNull
    public final CheckBox checkBox;

    @NonNull
    public final ImageView imageView;

    @NonNull
    public final TextView textView;

    /**
     * Set this through setHistory. Its fields are read only when the subclass's e() runs.
     */
    public RecentType.History mHistory;

    static {
        // Zero, the same value passed first to the superclass constructor.
        LOCAL_FIELD_COUNT = 0;
    }

    public ItemRecentSearchBinding(Object _bindingComponent, View _root
        , CheckBox checkBox, ImageView imageView, TextView textView
    ) {
        super(0, _root, _bindingComponent);
        this.checkBox = checkBox;
        this.imageView = imageView;
        this.textView = textView;
    }

    public abstract void setHistory(RecentType.History history);

}
