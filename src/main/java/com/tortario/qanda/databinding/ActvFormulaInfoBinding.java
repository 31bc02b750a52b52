/*
 * Abstract data binding for the formula info screen, holding nine views or nested bindings that
 * the implementation resolves in one mapBindings pass. It has no variable setters and observes
 * nothing, so after construction it serves only as typed access to those views.
 */
package com.tortario.qanda.databinding;

/**
 * Holds the formula info views (actv_formula_info.xml): the fields carry the names the screen reads. The
 * implementation passes its bindings slots in exactly this parameter order.
 */
public abstract class ActvFormulaInfoBinding extends androidx.databinding.ViewDataBinding {

    /**
     * A plain view binding made by LayoutNetworkErrorBinding.bind on slot 8, not a contained data
     * binding, so this binding never invalidates or re-executes it.
     */
    @androidx.annotation.NonNull
    public final com.tortario.qanda.baseapp.databinding.LayoutNetworkErrorBinding error;
    @androidx.annotation.NonNull
    public final android.widget.ImageView ivFormulaImage;
    @androidx.annotation.NonNull
    public final android.widget.LinearLayout llConcept;
    @androidx.annotation.NonNull
    public final android.widget.LinearLayout llAnotherFormula;
    @androidx.annotation.NonNull
    public final androidx.core.widget.NestedScrollView scrollView;
    @androidx.annotation.NonNull
    public final android.widget.ProgressBar progress;
    @androidx.annotation.NonNull
    public final androidx.recyclerview.widget.RecyclerView recyclerView;
    /**
     * Also built by bind, from slot 1, so rebinds do not reach it either.
     */
    @androidx.annotation.NonNull
    public final com.tortario.qanda.databinding.LayoutContentToolbarBinding toolbar;
    @androidx.annotation.NonNull
    public final android.widget.TextView titleText;

    /** Every field is final and set once here. */
    public ActvFormulaInfoBinding(Object bindingComponent, android.view.View root_,
        com.tortario.qanda.baseapp.databinding.LayoutNetworkErrorBinding error,
        android.widget.ImageView ivFormulaImage, android.widget.LinearLayout llConcept,
        android.widget.LinearLayout llAnotherFormula,
        androidx.core.widget.NestedScrollView scrollView,
        android.widget.ProgressBar progress, androidx.recyclerview.widget.RecyclerView recyclerView,
        com.tortario.qanda.databinding.LayoutContentToolbarBinding toolbar,
        android.widget.TextView titleText) {
        // Zero observed local fields, matching the implementation's onFieldChange, which always
        // returns false.
        super(bindingComponent, root_, 0);
        this.error = error;
        this.ivFormulaImage = ivFormulaImage;
        this.llConcept = llConcept;
        this.llAnotherFormula = llAnotherFormula;
        this.scrollView = scrollView;
        this.progress = progress;
        this.recyclerView = recyclerView;
        this.toolbar = toolbar;
        this.titleText = titleText;
    }

}
