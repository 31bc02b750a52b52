/*
 * Declares the abstract binding for a layout holding a toolbar, texts, two ChipGroups, a button
 * bar and a ScrollView. The constructor stores each view once in its public final field and
 * registers no observed fields with ViewDataBinding. The Impl provides the views.
 */
package com.tortario.qanda.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.chip.ChipGroup;

public abstract class ActivityProfileGradeSettingBinding extends ViewDataBinding {
    @NonNull
    public final View divider;
    @NonNull
    public final MaterialToolbar toolbar;
    @NonNull
    public final TextView title;
    @NonNull
    public final TextView description;
    /**
     * Both ChipGroups share a type, so order matters: parentGroup comes from slot 4 and childGroup
     * from slot 6.
     */
    @NonNull
    public final ChipGroup parentGroup;
    @NonNull
    public final ChipGroup childGroup;
    @NonNull
    public final LinearLayout buttonbar;
    @NonNull
    public final MaterialButton saveButton;
    @NonNull
    public final ScrollView sv;

    /**
     * The Impl fills the views from its slots: divider from objects[5].
     */
    public ActivityProfileGradeSettingBinding(Object bindings, View view, View divider, MaterialToolbar toolbar,
            TextView title, TextView description, ChipGroup parentGroup, ChipGroup childGroup, LinearLayout buttonbar,
            MaterialButton saveButton, ScrollView sv) {
        super(bindings, view, 0);
        this.divider = divider;
        this.toolbar = toolbar;
        this.title = title;
        this.description = description;
        this.parentGroup = parentGroup;
        this.childGroup = childGroup;
        this.buttonbar = buttonbar;
        this.saveButton = saveButton;
        this.sv = sv;
    }
}
