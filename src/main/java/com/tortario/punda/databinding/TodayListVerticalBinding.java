/*
 * Exposes a vertical today section's title, sectionMore view, RecyclerView and divider. inflate
 * creates the section view and passes it to bind, which hands it to the private constructor. All
 * four lookups happen there, once per binding, and bind takes any view, not only one that inflate
 * made.
 */
package com.tortario.punda.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import com.tortario.punda.R;

/** The view binding of today_list_vertical (a section of today's tracks in a column (TodayListVerticalHolder)). */
public final class TodayListVerticalBinding implements ViewBinding {
    private final View rootView;

    public final TextView title;
    public final View sectionMore;
    public final RecyclerView recyclerView;
    public final View divider;

    private TodayListVerticalBinding(View rootView) {
        this.rootView = rootView;
        // None of the four lookups is checked, so a view lacking an id leaves that field null
        // until a caller touches it.
        this.title = rootView.findViewById(R.id.title);
        this.sectionMore = rootView.findViewById(R.id.sectionMore);
        this.recyclerView = rootView.findViewById(R.id.recyclerView);
        this.divider = rootView.findViewById(R.id.divider);
    }

    @Override
    public View getRoot() {
        return rootView;
    }

    public static TodayListVerticalBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        return bind(inflater.inflate(R.layout.today_list_vertical, parent, attachToParent));
    }

    public static TodayListVerticalBinding bind(View view) {
        return new TodayListVerticalBinding(view);
    }
}
