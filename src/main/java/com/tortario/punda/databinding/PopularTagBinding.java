/*
 * Gives callers a popular tag row's check box and name text as typed fields. inflate creates the
 * view from the layout and hands it to bind, which looks up both ids and builds the binding
 * through the private constructor.
 */
package com.tortario.punda.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;
import androidx.viewbinding.ViewBinding;
import com.tortario.punda.R;

/** The view binding of popular_tag (PopularTagListAdapter): a popular tag's check box and name. */
public final class PopularTagBinding implements ViewBinding {
    private final View rootView;

    public final CheckBox checkBox;
    public final TextView tagName;

    private PopularTagBinding(View rootView, CheckBox checkBox, TextView tagName) {
        this.rootView = rootView;
        this.checkBox = checkBox;
        this.tagName = tagName;
    }

    @Override
    public View getRoot() {
        return rootView;
    }

    public static PopularTagBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        return bind(inflater.inflate(R.layout.popular_tag, parent, attachToParent));
    }

    public static PopularTagBinding bind(View view) {
        // Neither lookup is checked; a view without one of the ids gives that field null.
        return new PopularTagBinding(view, view.findViewById(R.id.checkBox), view.findViewById(R.id.tagName));
    }
}
