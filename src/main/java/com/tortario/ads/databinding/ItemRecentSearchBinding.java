/*
 * Base binding for a recent-search row holding a check box, an image and a text view, plus one
 * RecentType.History. Subclasses implement setHistory, and inflate builds the row through
 * DataBindingUtil.
 */
package com.tortario.ads.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.tortario.ads.R;

import com.tortario.qanda.domain.advertisement.recentsearch.model.RecentType;

public abstract class ItemRecentSearchBinding extends ViewDataBinding {

    public static final int LOCAL_FIELD_COUNT;

    @NonNull
    public final CheckBox checkBox;

    @NonNull
    public final ImageView image;

    @NonNull
    public final TextView textView;

    public RecentType.History mHistory;

    static {
        LOCAL_FIELD_COUNT = 0;
    }

    public ItemRecentSearchBinding(Object _bindingComponent, View _root
        , CheckBox checkBox, ImageView imageView, TextView textView
    ) {
        super(_bindingComponent, _root, 0);
        this.checkBox = checkBox;
        // The imageView argument is stored in the field named image.
        this.image = imageView;
        this.textView = textView;
    }

    public abstract void setHistory(RecentType.History history);

    public RecentType.History getHistory() {
        return mHistory;
    }

    @NonNull
    public static ItemRecentSearchBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // DataBindingUtil.inflate inflates the layout and returns its binding, adding the row to
        // parent only when attachToParent is true.
        return DataBindingUtil.inflate(inflater, R.layout.item_recent_search, parent, attachToParent);
    }

}
