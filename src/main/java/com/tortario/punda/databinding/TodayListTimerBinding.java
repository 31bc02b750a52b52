/*
 * Exposes the today learning row's section name, timer area, start button and next-tab button.
 * inflate creates the row and passes it to bind. bind's only step is the private constructor,
 * where all four lookups run once.
 */
package com.tortario.punda.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.viewbinding.ViewBinding;
import com.tortario.punda.R;

/** The view binding of today_list_timer (the today page's learning row (TodayListTimerHolder)). */
public final class TodayListTimerBinding implements ViewBinding {
    private final View rootView;

    public final TextView tvSectionName;
    public final View layoutTimer;
    public final TextView btnStart;
    public final TextView btnNextTab;

    private TodayListTimerBinding(View rootView) {
        this.rootView = rootView;
        // Lookups here are unchecked: any id the view lacks leaves its field null, and only a
        // later use of that field fails.
        this.tvSectionName = rootView.findViewById(R.id.tvSectionName);
        this.layoutTimer = rootView.findViewById(R.id.layoutTimer);
        this.btnStart = rootView.findViewById(R.id.btnStart);
        this.btnNextTab = rootView.findViewById(R.id.btnNextTab);
    }

    @Override
    public View getRoot() {
        return rootView;
    }

    public static TodayListTimerBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        return bind(inflater.inflate(R.layout.today_list_timer, parent, attachToParent));
    }

    public static TodayListTimerBinding bind(View view) {
        return new TodayListTimerBinding(view);
    }
}
