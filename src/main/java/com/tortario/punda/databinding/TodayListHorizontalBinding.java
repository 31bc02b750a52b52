/*
 * Gives its holder a horizontal today section's title and RecyclerView. inflate creates the view
 * and passes it to bind, which calls the private constructor where both lookups happen. bind
 * accepts any view, so one inflated elsewhere can be wrapped too.
 */
package com.tortario.punda.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import com.tortario.punda.R;

/** The view binding of today_list_horizontal (a section of today's tracks in a row (TodayListHorizontalHolder)). */
public final class TodayListHorizontalBinding implements ViewBinding {
    private final View rootView;

    public final TextView title;
    public final RecyclerView recyclerView;

    private TodayListHorizontalBinding(View rootView) {
        this.rootView = rootView;
        // The lookups are unchecked: a view lacking either id leaves that field null rather than
        // failing here.
        this.title = rootView.findViewById(R.id.title);
        this.recyclerView = rootView.findViewById(R.id.recyclerView);
    }

    @Override
    public View getRoot() {
        return rootView;
    }

    public static TodayListHorizontalBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        return bind(inflater.inflate(R.layout.today_list_horizontal, parent, attachToParent));
    }

    public static TodayListHorizontalBinding bind(View view) {
        return new TodayListHorizontalBinding(view);
    }
}
