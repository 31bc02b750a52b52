/*
 * Builds a holder for one report_reason_item row. inflate creates the row and optionally adds it
 * to a parent, then bind looks up the checkbox, title, reason input, subtitle and character
 * counter under the root. The first missing view stops the lookup with a NullPointerException
 * naming its id. Otherwise all five views and the ConstraintLayout root go into final fields, and
 * getRoot returns the root.
 */
package com.tortario.qanda.baseapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.internal.CheckableImageButton;
import com.tortario.qanda.baseapp.R;

public final class ReportReasonItemBinding implements ViewBinding {
    @NonNull
    public final CheckableImageButton checkBox;
    @NonNull
    public final EditText etcReasonEdit;
    /**
     * "n/300" under the free-text reason.
     */
    @NonNull
    public final TextView etcReasonCountText;
    @NonNull
    public final ConstraintLayout rootLayout;
    @NonNull
    public final TextView subtitleView;
    @NonNull
    public final TextView titleView;

    /**
     * The argument order differs from the field order: the title comes before the edit text, and
     * the subtitle after it.
     */
    public ReportReasonItemBinding(@NonNull ConstraintLayout constraintLayout, @NonNull CheckableImageButton checkableImageButton, @NonNull TextView titleView, @NonNull EditText editText, @NonNull TextView subtitleView, @NonNull TextView etcReasonCountText) {
        this.rootLayout = constraintLayout;
        this.checkBox = checkableImageButton;
        this.titleView = titleView;
        this.etcReasonEdit = editText;
        this.subtitleView = subtitleView;
        this.etcReasonCountText = etcReasonCountText;
    }

    @NonNull
    public static ReportReasonItemBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent only supplies layout params at this step. It may be null only when
        // attachToParent is false, since addView is then called on it.
        View root = layoutInflater.inflate(R.layout.report_reason_item, parent, false);
        // Each call with attachToParent appends a new row to parent.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ReportReasonItemBinding bind(@NonNull View root) {
        // i tracks the id of the lookup in progress, so the exception names the first missing
        // view. For example, a found checkbox with an absent title leaves i at the title's numeric
        // id.
        int i = android.R.id.checkbox;
        // Lookups run in order: checkbox, title, reason input, text1 as the subtitle, then the counter.
        CheckableImageButton checkableImageButton = ViewBindings.findChildViewById(root, android.R.id.checkbox);
        if (checkableImageButton != null) {
            i = 2131362676;
            // The title is looked up by a numeric id, not by an R field.
            TextView titleText = ViewBindings.findChildViewById(root, 2131362676);
            if (titleText != null) {
                i = R.id.reason_input;
                EditText editText = ViewBindings.findChildViewById(root, R.id.reason_input);
                if (editText != null) {
                    i = android.R.id.text1;
                    TextView subtitleText = ViewBindings.findChildViewById(root, android.R.id.text1);
                    if (subtitleText != null) {
                        i = R.id.etc_reason_count_text;
                        TextView countText = ViewBindings.findChildViewById(root, R.id.etc_reason_count_text);
                        if (countText != null) {
                            // The root must be a ConstraintLayout, or this cast fails even after
                            // all lookups succeed.
                            return new ReportReasonItemBinding((ConstraintLayout) root, checkableImageButton, titleText, editText, subtitleText, countText);
                        }
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(i)));
    }

    @Override
    @NonNull
    public final View getRoot() {
        return this.rootLayout;
    }
}
