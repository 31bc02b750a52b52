package com.tortario.qanda.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tortario.qanda.R;

/**
 * View binding of view_main_home_widget_content_cards_item_tag.xml.
 */
public final class ViewMainHomeWidgetContentCardsItemTagBinding implements ViewBinding {

    @NonNull
    private final android.widget.TextView rootView;

    private ViewMainHomeWidgetContentCardsItemTagBinding(@NonNull android.widget.TextView rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public android.widget.TextView getRoot() {
        return rootView;
    }

    @NonNull
    public static ViewMainHomeWidgetContentCardsItemTagBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ViewMainHomeWidgetContentCardsItemTagBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.view_main_home_widget_content_cards_item_tag, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ViewMainHomeWidgetContentCardsItemTagBinding bind(@NonNull View rootView) {
        return new ViewMainHomeWidgetContentCardsItemTagBinding((android.widget.TextView) rootView);
    }
}
