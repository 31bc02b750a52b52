/*
 * Binding for a row with no views or variables to bind, so the divider layout can be inflated
 * through the same DataBindingUtil path as the other rows.
 */
package com.tortario.ads.databinding;

import android.view.LayoutInflater;
import androidx.annotation.NonNull;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.tortario.ads.R;

public abstract class ItemRecentSearchDividerBinding extends ViewDataBinding {

    public static final int LOCAL_FIELD_COUNT;

    static {
        LOCAL_FIELD_COUNT = 0;
    }

    public ItemRecentSearchDividerBinding(Object _bindingComponent, View _root
    ) {
        super(_bindingComponent, _root, 0);
    }


    @NonNull
    public static ItemRecentSearchDividerBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // attachToParent decides whether the inflated row is added to parent.
        return DataBindingUtil.inflate(inflater, R.layout.item_recent_search_divider, parent, attachToParent);
    }
}
