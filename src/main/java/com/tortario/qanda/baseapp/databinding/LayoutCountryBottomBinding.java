/*
 * Keeps the LinearLayout root given to its constructor and returns it from getRoot(), its override
 * of the a_2 method, typed as a plain View.
 */
package com.tortario.qanda.baseapp.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import w6.a_2;

public final class LayoutCountryBottomBinding implements a_2 {
    @NonNull
    public final LinearLayout rootView;

    public LayoutCountryBottomBinding(@NonNull LinearLayout rootView,
            @NonNull RecyclerView recyclerView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return rootView;
    }
}
