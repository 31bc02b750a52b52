package com.tortario.qanda.baseapp.databinding;

import app.util.CommonUtils;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.tortario.qanda.baseapp.R;
import com.tortario.qanda.baseapp.ui.CheckableImageButton;

import viewbinding.ViewBinding;

public final class ReportReasonItemBinding implements ViewBinding {
    @NonNull
    public final CheckableImageButton checkBox;
    @NonNull
    public final EditText reasonInput;
    @NonNull
    public final ConstraintLayout rootLayout;
    @NonNull
    public final TextView subtitleView;
    @NonNull
    public final TextView titleView;

    public ReportReasonItemBinding(@NonNull ConstraintLayout constraintLayout, @NonNull CheckableImageButton checkableImageButton, @NonNull TextView titleView, @NonNull EditText editText, @NonNull TextView subtitleView) {
        this.rootLayout = constraintLayout;
        this.checkBox = checkableImageButton;
        this.titleView = titleView;
        this.reasonInput = editText;
        this.subtitleView = subtitleView;
    }

    @NonNull
    public static ReportReasonItemBinding inflate(@NonNull LayoutInflater layoutInflater, LinearLayout linearLayout) {
        View root = layoutInflater.inflate(R.layout.report_reason_item, linearLayout, false);
        // Adds the row to linearLayout itself, so each call appends a new row, and linearLayout
        // must not be null.
        linearLayout.addView(root);
        // i tracks the id being looked up, so the exception names the first missing view.
        int i = android.R.id.checkbox;
        // Lookups run in order: checkbox, title, reason input, then text1 as the subtitle.
        CheckableImageButton checkableImageButton = (CheckableImageButton) CommonUtils.findViewByIdRecursive(android.R.id.checkbox, root);
        if (checkableImageButton != null) {
            i = 2131362676;
            TextView titleText = (TextView) CommonUtils.findViewByIdRecursive(2131362676, root);
            if (titleText != null) {
                i = R.id.reason_input;
                EditText editText = (EditText) CommonUtils.findViewByIdRecursive(R.id.reason_input, root);
                if (editText != null) {
                    i = android.R.id.text1;
                    TextView subtitleText = (TextView) CommonUtils.findViewByIdRecursive(android.R.id.text1, root);
                    if (subtitleText != null) {
                        // The root must be a ConstraintLayout, or this cast throws
                        // ClassCastException.
                        return new ReportReasonItemBinding((ConstraintLayout) root, checkableImageButton, titleText, editText, subtitleText);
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
