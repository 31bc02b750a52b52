/*
 * Wraps the root of the header row, which exposes no child views; inflate is the way to create it,
 * and every data binding hook does nothing or returns false.
 */
package com.tortario.original.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.tortario.original.R;

/** The original list's header (item_original_content_header), which binds no view. The screen fills the views itself, so the binding binds no expression. */
public class ItemOriginalContentHeaderBinding extends ViewDataBinding {

    public ItemOriginalContentHeaderBinding(DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Clearing the tag and then calling setRootTag ties this binding to the root, so it can be
        // found again from the view.
        root.setTag(null);
        setRootTag(root);
    }

    @NonNull
    public static ItemOriginalContentHeaderBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToParent true adds the header to parent at once; false leaves adding it to the
        // caller, as a list adapter needs.
        return DataBindingUtil.inflate(inflater, R.layout.item_original_content_header, parent, attachToParent);
    }

    @Override
    public void invalidateAll() {
    }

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
