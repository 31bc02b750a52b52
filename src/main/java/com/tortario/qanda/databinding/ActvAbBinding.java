package com.tortario.qanda.databinding;

/**
 * Declares the two views of this layout and nothing else; it has no layout variables.
 */
public abstract class ActvAbBinding extends androidx.databinding.ViewDataBinding {

    @androidx.annotation.NonNull
    public final com.google.android.material.button.MaterialButton button;
    @androidx.annotation.NonNull
    public final androidx.recyclerview.widget.RecyclerView recyclerView;

    public ActvAbBinding(Object bindingComponent, android.view.View root_,
        com.google.android.material.button.MaterialButton button,
        androidx.recyclerview.widget.RecyclerView recyclerView) {
        // The trailing 0 agrees with onFieldChange() in the implementation, which observes no local fields and
        // always returns false.
        super(bindingComponent, root_, 0);
        this.button = button;
        this.recyclerView = recyclerView;
    }

}
