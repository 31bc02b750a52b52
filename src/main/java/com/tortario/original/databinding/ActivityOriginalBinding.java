/*
 * Gives typed access to the toolbar and list of the original list screen, each looked up once by
 * id in the constructor. Its data binding hooks do nothing or return false, as no variable or
 * observed field exists.
 */
package com.tortario.original.databinding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import com.tortario.original.R;

/** The original list (activity_original): its toolbar and list. The screen fills the views itself, so the binding binds no expression. */
public class ActivityOriginalBinding extends ViewDataBinding {
    @NonNull
    public final OriginalToolbarBinding toolbarLayout;
    @NonNull
    public final RecyclerView recyclerView;

    public ActivityOriginalBinding(DataBindingComponent bindingComponent, @NonNull View root) {
        // The 0 tells the base class there are no observed fields to track.
        super(bindingComponent, root, 0);
        this.toolbarLayout = OriginalToolbarBinding.bind(root.findViewById(R.id.original_toolbar_layout));
        this.recyclerView = root.findViewById(R.id.original_recycler_view);
        // Clearing the layout's tag and then calling setRootTag stores this binding on the root
        // view, so it can be found from that view later.
        root.setTag(null);
        setRootTag(root);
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
