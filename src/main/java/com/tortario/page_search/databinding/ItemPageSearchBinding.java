/*
 * View binding for one group's page: inflate inflates item_page_search, and the constructor finds
 * noSearchView, the chip group and the list once and keeps them in fields next to the root.
 */
package com.tortario.page_search.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import com.google.android.material.chip.ChipGroup;
import com.tortario.page_search.R;

/** The view binding of item_page_search (one group's page of PageSearchAdapter: its tab chips and result list). */
public final class ItemPageSearchBinding implements ViewBinding {
    private final View rootView;
    public final View noSearchView;
    public final ChipGroup chipGroup;
    public final RecyclerView recyclerView;

    private ItemPageSearchBinding(View rootView) {
        this.rootView = rootView;
        this.noSearchView = rootView.findViewById(R.id.noSearchView);
        this.chipGroup = rootView.findViewById(R.id.chipGroup);
        this.recyclerView = rootView.findViewById(R.id.recyclerView);
    }

    @Override
    public View getRoot() {
        return rootView;
    }

    public static ItemPageSearchBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The only way to create this binding, since there is no bind for an already inflated
        // view; attachToParent goes straight to the inflater.
        return new ItemPageSearchBinding(inflater.inflate(R.layout.item_page_search, parent, attachToParent));
    }
}
