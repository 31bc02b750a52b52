package com.tortario.qanda.databinding;

/**
 * Holds the formula info views. The implementation passes its bindings slots in exactly this
 * parameter order.
 */
public abstract class ActvFormulaInfoBinding extends c5.j {

    @androidx.annotation.NonNull
    public final com.tortario.qanda.baseapp.databinding.LayoutErrorBinding layoutError;
    @androidx.annotation.NonNull
    public final android.widget.ImageView imageView;
    @androidx.annotation.NonNull
    public final android.widget.LinearLayout leftContainer;
    @androidx.annotation.NonNull
    public final android.widget.LinearLayout rightContainer;
    @androidx.annotation.NonNull
    public final androidx.core.widget.NestedScrollView scrollView;
    @androidx.annotation.NonNull
    public final android.widget.ProgressBar progressBar;
    @androidx.annotation.NonNull
    public final androidx.recyclerview.widget.RecyclerView recyclerView;
    @androidx.annotation.NonNull
    public final com.tortario.qanda.baseapp.databinding.ToolbarFontBasicCloseButtonBinding toolbarCloseButton;
    @androidx.annotation.NonNull
    public final android.widget.TextView titleText;
    @androidx.annotation.NonNull
    public final android.view.View divider;

    /**
     * Every field is final and set once here. toolbarCloseButton receives null when its view was
     * not found.
     */
    public ActvFormulaInfoBinding(Object bindingComponent, android.view.View root_,
        com.tortario.qanda.baseapp.databinding.LayoutErrorBinding layoutError,
        android.widget.ImageView imageView, android.widget.LinearLayout leftContainer,
        android.widget.LinearLayout rightContainer,
        androidx.core.widget.NestedScrollView scrollView,
        android.widget.ProgressBar progressBar, androidx.recyclerview.widget.RecyclerView recyclerView,
        com.tortario.qanda.baseapp.databinding.ToolbarFontBasicCloseButtonBinding toolbarCloseButton,
        android.widget.TextView titleText, android.view.View divider) {
        // The leading 1 agrees with the one local field, layoutError, that q() handles in the
        // implementation.
        super(1, root_, bindingComponent);
        this.layoutError = layoutError;
        this.imageView = imageView;
        this.leftContainer = leftContainer;
        this.rightContainer = rightContainer;
        this.scrollView = scrollView;
        this.progressBar = progressBar;
        this.recyclerView = recyclerView;
        this.toolbarCloseButton = toolbarCloseButton;
        this.titleText = titleText;
        this.divider = divider;
    }

}
