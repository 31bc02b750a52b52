/*
 * Holds a LinearLayout root and the goal text view from the constructor, and implements
 * ViewBinding by returning that root; there is no inflate or bind helper.
 */
package com.tortario.qanda.study.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

public final class WidgetAcademyContentGoalBinding implements ViewBinding {
    public final TextView goalText;

    public final LinearLayout rootView;

    public WidgetAcademyContentGoalBinding(LinearLayout linearLayout, TextView textView) {
        this.rootView = linearLayout;
        this.goalText = textView;
    }

    @Override
    public final View getRoot() {
        return this.rootView;
    }
}
