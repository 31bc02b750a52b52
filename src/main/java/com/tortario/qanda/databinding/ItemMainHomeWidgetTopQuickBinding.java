package com.tortario.qanda.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import w6.a_2;

/**
 * Holds two RecyclerViews and keeps no separate container field.
 */
public final class ItemMainHomeWidgetTopQuickBinding implements a_2 {
    @NonNull
    public final RecyclerView firstList;

    @NonNull
    public final RecyclerView secondList;

    public ItemMainHomeWidgetTopQuickBinding(@NonNull RecyclerView firstList, @NonNull RecyclerView secondList) {
        this.firstList = firstList;
        this.secondList = secondList;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return firstList;
    }
}
