/*
 * Declares the abstract binding for a layout with a toolbar, a status text, two text inputs each
 * inside an OldTextInputLayout, two buttons and a save button. The constructor stores each view
 * once and registers no observed fields. The static inflate inflates the layout through the
 * default DataBindingComponent.
 */
package com.tortario.qanda.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;


import com.google.android.material.appbar.MaterialToolbar;
import com.tortario.qanda.R;
import com.tortario.qanda.design.textfield.OldTextInputLayout;

public abstract class ActivityProfilePhoneBinding extends ViewDataBinding {
    /**
     * Final and assigned 0 in the static block, so it reads 0 wherever it is used.
     */
    public static final int bindingIndex;
    @NonNull
    public final Button firstButton;
    @NonNull
    public final Button secondButton;
    @NonNull
    public final EditText firstInput;
    @NonNull
    public final EditText secondInput;
    @NonNull
    public final OldTextInputLayout firstInputLayout;
    @NonNull
    public final OldTextInputLayout secondInputLayout;
    @NonNull
    public final Button saveButton;
    @NonNull
    public final TextView statusText;
    @NonNull
    public final MaterialToolbar toolbar;

    static {
        bindingIndex = 0;
    }

    /**
     * Arguments are positional. The Impl passes objects[8], [5], [7], [4], [6], [3], [9], [2] and [1]
     * in this order. Swapping the two Buttons, EditTexts or input layouts compiles but binds the
     * wrong views.
     */
    public ActivityProfilePhoneBinding(Object bindings, View view, Button firstButton, Button secondButton, EditText firstInput, EditText secondInput, OldTextInputLayout firstInputLayout, OldTextInputLayout secondInputLayout, Button saveButton, TextView statusText, MaterialToolbar toolbar) {
        // 0 observed fields, matching the Impl's onFieldChange, which always returns false.
        super(bindings, view, 0);
        this.firstButton = firstButton;
        this.secondButton = secondButton;
        this.firstInput = firstInput;
        this.secondInput = secondInput;
        this.firstInputLayout = firstInputLayout;
        this.secondInputLayout = secondInputLayout;
        this.saveButton = saveButton;
        this.statusText = statusText;
        this.toolbar = toolbar;
    }

    /**
     * Inflates activity_profile_phone with a null parent and attachToParent false, so the root is
     * added to no view and the caller must place binding.getRoot() itself.
     */
    @NonNull
    public static ActivityProfilePhoneBinding inflate(@NonNull LayoutInflater inflater) {
        return ViewDataBinding.inflateInternal(inflater, R.layout.activity_profile_phone, null, false, DataBindingUtil.getDefaultComponent());
    }
}
