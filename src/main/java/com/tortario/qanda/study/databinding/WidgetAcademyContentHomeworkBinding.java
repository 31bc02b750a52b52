/*
 * Inflates a layout with a LinearLayout root, finds its title text view and its RecyclerView, and
 * exposes both along with the root. inflate never attaches the new view to viewGroup, so the
 * caller must add getRoot to a parent itself.
 */
package com.tortario.qanda.study.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import viewbinding.ViewBinding;

import views.ViewFinder;

public final class WidgetAcademyContentHomeworkBinding implements ViewBinding {
    public final RecyclerView recyclerView;

    public final LinearLayout rootView;

    public final TextView titleText;

    public WidgetAcademyContentHomeworkBinding(LinearLayout linearLayout, TextView textView, RecyclerView recyclerView2) {
        this.rootView = linearLayout;
        this.titleText = textView;
        this.recyclerView = recyclerView2;
    }

    @Override
    public final View getRoot() {
        return this.rootView;
    }

    public static WidgetAcademyContentHomeworkBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup) {
        View inflate = layoutInflater.inflate(2131559355, viewGroup, false);
        // i always holds the ID of the lookup in progress. If the title is found but the
        // RecyclerView is missing, the exception names the RecyclerView's ID rather than the
        // title's.
        int i = 2131363177;
        TextView textView = (TextView) ViewFinder.findChildViewById(2131363177, inflate);
        if (textView != null) {
            i = 2131363249;
            RecyclerView recyclerView = (RecyclerView) ViewFinder.findChildViewById(2131363249, inflate);
            if (recyclerView != null) {
                return new WidgetAcademyContentHomeworkBinding((LinearLayout) inflate, textView, recyclerView);
            }
        }
        String resourceName = inflate.getResources().getResourceName(i);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
