/*
 * Declares the abstract data-binding type for the my-interest item, exposing a header TextView and
 * an interest RecyclerView as final fields; ViewholderMyInterestBindingImpl passes mapped views
 * into its constructor and supplies the binding methods.
 */
package com.tortario.qanda.community.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class ViewholderMyInterestBinding extends ViewDataBinding {

    public static final int DEFAULT_TAG = 0;

    @NonNull
    public final TextView headerText;

    @NonNull
    public final RecyclerView interestRecycler;

    public ViewholderMyInterestBinding(Object _bindingComponent, View _root,
            TextView headerText, RecyclerView interestRecycler) {
        // A field count of 0 means no observable fields are tracked, which matches onFieldChange()
        // always returning false.
        super(_bindingComponent, _root, 0);
        this.headerText = headerText;
        this.interestRecycler = interestRecycler;
    }
}
