package com.tortario.ads.databinding;

import android.view.View;

import c5.j;

public abstract class ItemRecentSearchDividerBinding extends j {

    public static final int LOCAL_FIELD_COUNT;

    static {
        LOCAL_FIELD_COUNT = 0;
    }

    /**
     * Takes the root first, unlike the sibling bindings, and holds no views or variables.
     */
    public ItemRecentSearchDividerBinding(View _root, Object _bindingComponent
    ) {
        super(0, _root, _bindingComponent);
    }

}
