/*
 * Declares the data-binding base for layout_error. It has final fields for the retry button, an
 * error stub proxy, the root layout and two title views, plus a public message string.
 * LayoutErrorBindingImpl fills these fields from its mapped views and turns setMessage into a
 * rebind. bind attaches to a view already inflated from that layout.
 */
package com.tortario.qanda.baseapp.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.ViewStubProxy;

import com.google.android.material.button.MaterialButton;
import com.tortario.qanda.baseapp.R;

public abstract class LayoutErrorBinding extends ViewDataBinding {
    /**
     * Zero, so no observable fields are watched.
     */
    public static final int LOCAL_FIELD_COUNT;
    /**
     * Assigning this field directly schedules no rebind, unlike the subclass's setMessage, so the
     * message view keeps its old text.
     */
    public String message;
    @NonNull
    public final MaterialButton retryButton;
    @NonNull
    public final ViewStubProxy errorStub;
    @NonNull
    public final ConstraintLayout rootLayout;
    @NonNull
    public final TextView errorTitle;
    @NonNull
    public final TextView messageTitle;

    static {
        LOCAL_FIELD_COUNT = 0;
    }

    public LayoutErrorBinding(Object obj, View view, MaterialButton retryButton, ViewStubProxy errorStub, ConstraintLayout rootLayout, TextView errorTitle, TextView messageTitle) {
        super(obj, view, 0);
        this.retryButton = retryButton;
        this.errorStub = errorStub;
        this.rootLayout = rootLayout;
        this.errorTitle = errorTitle;
        this.messageTitle = messageTitle;
    }

    public static LayoutErrorBinding bind(@NonNull View view) {
        return (LayoutErrorBinding) ViewDataBinding.bind(DataBindingUtil.getDefaultComponent(), view, R.layout.layout_error);
    }

    public abstract void setMessage(String message);
}
