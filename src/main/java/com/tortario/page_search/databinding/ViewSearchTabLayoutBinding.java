/*
 * View binding for the numbered tabs: inflate builds the layout and finds the horizontal scroller
 * and the linear tab row by id once.
 */
package com.tortario.page_search.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import androidx.viewbinding.ViewBinding;
import com.tortario.page_search.R;

/** The view binding of view_search_tab_layout (the page search's numbered tabs, SearchTabLayout). */
public final class ViewSearchTabLayoutBinding implements ViewBinding {
    private final View rootView;
    public final HorizontalScrollView tabScrollView;
    public final LinearLayout tabLinearLayout;

    private ViewSearchTabLayoutBinding(View rootView) {
        this.rootView = rootView;
        this.tabScrollView = rootView.findViewById(R.id.tabScrollView);
        this.tabLinearLayout = rootView.findViewById(R.id.tabLinearLayout);
    }

    @Override
    public View getRoot() {
        return rootView;
    }

    public static ViewSearchTabLayoutBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflated with parent for its layout params but not attached, so root is the layout's own
        // view; it is then added to parent only when attachToParent is true.
        View root = inflater.inflate(R.layout.view_search_tab_layout, parent, false);
        if (attachToParent) parent.addView(root);
        return new ViewSearchTabLayoutBinding(root);
    }
}
