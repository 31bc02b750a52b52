package com.tortario.qanda.baseapp.databinding;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import w6.a_2;

/**
 * Built only through the constructor. Unlike the other chat bindings, no lookup or missing-view
 * check happens here.
 */
public final class ItemChatLeftRecylcerBinding implements a_2 {
    @NonNull
    public final RelativeLayout rootView;

    @NonNull
    public final RecyclerView recyclerView;

    public ItemChatLeftRecylcerBinding(@NonNull RelativeLayout rootView,
            @NonNull RecyclerView recyclerView) {
        this.rootView = rootView;
        this.recyclerView = recyclerView;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return rootView;
    }
}
