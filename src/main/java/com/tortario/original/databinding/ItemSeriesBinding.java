/*
 * Holds the title and duration text views of one video row. inflate goes through DataBindingUtil,
 * which builds this binding for the inflated root so both views are found by id once; the caller
 * fills the texts, as no expression is bound.
 */
package com.tortario.original.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.tortario.original.R;

/** A video of an original (item_series): its title and length. The screen fills the views itself, so the binding binds no expression. */
public class ItemSeriesBinding extends ViewDataBinding {
    @NonNull
    public final TextView title;
    @NonNull
    public final TextView duration;

    public ItemSeriesBinding(DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Each lookup runs once here, so a holder reuses the reference instead of searching the
        // view tree on every bind.
        this.title = root.findViewById(R.id.original_series_title);
        this.duration = root.findViewById(R.id.original_series_duration);
        root.setTag(null);
        setRootTag(root);
    }

    @NonNull
    public static ItemSeriesBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        return DataBindingUtil.inflate(inflater, R.layout.item_series, parent, attachToParent);
    }

    @Override
    public void invalidateAll() {
    }

    /**
     * Always false: no variable or observed field exists that could leave a binding pending.
     */
    @Override
    public boolean hasPendingBindings() {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
    }
}
