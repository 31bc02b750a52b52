/*
 * Holds typed references to one country row: its LinearLayout root, flag image and name text, made
 * either by inflating item_country_bottom or by binding an existing row view. bind requires both
 * children and throws an error naming the first absent one, so a built binding never has a null
 * field.
 */
package com.tortario.login.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tortario.login.R;

/**
 * View binding of one row of the SMS login's country picker (item_country_bottom): the flag and the name with the
 * dial code.
 */
public final class ItemCountryBottomBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageView countryFlag;

    @NonNull
    public final TextView countryName;

    private ItemCountryBottomBinding(@NonNull LinearLayout rootView, @NonNull ImageView countryFlag,
            @NonNull TextView countryName) {
        this.rootView = rootView;
        this.countryFlag = countryFlag;
        this.countryName = countryName;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemCountryBottomBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // The row is inflated unattached so parent only supplies its layout params. attachToParent
        // true needs a non-null parent and adds the row exactly once.
        View root = inflater.inflate(R.layout.item_country_bottom, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemCountryBottomBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // The flag is checked first, so with both children absent the error names
            // country_flag.
            id = R.id.country_flag;
            ImageView countryFlag = ViewBindings.findChildViewById(rootView, id);
            if (countryFlag == null) {
                break missingId;
            }
            id = R.id.country_name;
            TextView countryName = ViewBindings.findChildViewById(rootView, id);
            if (countryName == null) {
                break missingId;
            }
            // A row root that is not a LinearLayout throws ClassCastException here.
            return new ItemCountryBottomBinding((LinearLayout) rootView, countryFlag, countryName);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
