package com.tortario.qanda.databinding;

/**
 * Adds the errorMessage variable, which the implementation forwards to the included error layout.
 */
public abstract class ActvErrorBinding extends c5.j {

    @androidx.annotation.NonNull
    public final com.tortario.qanda.baseapp.databinding.LayoutErrorBinding layoutError;
    @androidx.annotation.NonNull
    public final android.widget.TextView errorText;

    public java.lang.String errorMessage;

    public ActvErrorBinding(Object bindingComponent, android.view.View root_,
        com.tortario.qanda.baseapp.databinding.LayoutErrorBinding layoutError,
        android.widget.TextView errorText) {
        // The leading 1 agrees with the single local field, layoutError in slot 0, that q()
        // handles in the implementation.
        super(1, root_, bindingComponent);
        this.layoutError = layoutError;
        this.errorText = errorText;
    }


    public abstract void setErrorMessage(java.lang.String errorMessage);
}
