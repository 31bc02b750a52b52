/*
 * Holds a LinearLayout root and one RecyclerView passed to the constructor, and returns the root
 * from getRoot; callers must supply both views, since this class has no lookup or inflation
 * helper.
 */
package com.tortario.qanda.study.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import androidx.viewbinding.ViewBinding;

public final class WidgetAcademyContentVideoBinding implements ViewBinding {
    public final RecyclerView recyclerView;

    public final LinearLayout rootView;

    public WidgetAcademyContentVideoBinding(LinearLayout linearLayout, RecyclerView recyclerView2) {
        this.rootView = linearLayout;
        this.recyclerView = recyclerView2;
    }

    @Override
    public final View getRoot() {
        return this.rootView;
    }
}
