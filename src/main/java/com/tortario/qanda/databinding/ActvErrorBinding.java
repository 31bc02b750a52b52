/*
 * Abstract data binding base for the error screen. It holds the included error layout binding and
 * a text view, both fixed at construction, plus the errorMessage variable that the implementation
 * pushes into the included layout on each binding pass.
 */
package com.tortario.qanda.databinding;

public abstract class ActvErrorBinding extends androidx.databinding.ViewDataBinding {

    @androidx.annotation.NonNull
    public final com.tortario.qanda.baseapp.databinding.LayoutErrorBinding layoutError;
    @androidx.annotation.NonNull
    public final android.widget.TextView errorText;

    /**
     * setErrorMessage stores the value here and sets dirty bit 0x2.
     */
    public java.lang.String errorMessage;

    public ActvErrorBinding(Object bindingComponent, android.view.View root_,
        com.tortario.qanda.baseapp.databinding.LayoutErrorBinding layoutError,
        android.widget.TextView errorText) {
        // The 1 agrees with the single local field, layoutError in slot 0, that onFieldChange
        // handles in the implementation.
        super(bindingComponent, root_, 1);
        this.layoutError = layoutError;
        this.errorText = errorText;
    }


    public abstract void setErrorMessage(java.lang.String errorMessage);
}
