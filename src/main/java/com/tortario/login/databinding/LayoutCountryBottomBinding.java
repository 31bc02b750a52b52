/*
 * Holds the country picker sheet's root view and its RecyclerView. inflate() inflates the layout
 * without attaching it, adds the root to the parent if asked, then hands off to bind(). bind()
 * looks the list up by id and fails at once if it is absent.
 */
package com.tortario.login.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tortario.login.R;

/**
 * View binding of the SMS login's country picker sheet (layout_country_bottom): the list of countries.
 */
public final class LayoutCountryBottomBinding implements ViewBinding {
    @NonNull
    private final View rootView;

    @NonNull
    public final RecyclerView countryList;

    private LayoutCountryBottomBinding(@NonNull View rootView, @NonNull RecyclerView countryList) {
        this.rootView = rootView;
        this.countryList = countryList;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutCountryBottomBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Inflating with false and adding afterwards attaches just the same, while bind() still
        // gets the inflated root rather than the parent, which an attaching inflate would return.
        View root = inflater.inflate(R.layout.layout_country_bottom, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutCountryBottomBinding bind(@NonNull View rootView) {
        int id = R.id.country_list;
        RecyclerView countryList = ViewBindings.findChildViewById(rootView, id);
        // A missing list throws NullPointerException carrying the full resource name of the id.
        if (countryList == null) {
            String missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
        return new LayoutCountryBottomBinding(rootView, countryList);
    }
}
