package com.tortario.qanda.baseapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.tortario.qanda.baseapp.R;
import com.tortario.qanda.baseapp.ui.dialog.ReportItemView;

/**
 * View binding of the contents report dialog (dialog_contents_report): title, reasons, other with its text, submit and close.
 */
public final class DialogContentsReportBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final TextView bugTitle;
    @NonNull
    public final LinearLayout labelContainer;
    @NonNull
    public final ReportItemView selectETC;
    @NonNull
    public final EditText etDetail;
    @NonNull
    public final Button submitButton;
    @NonNull
    public final ImageView closeButton;

    private DialogContentsReportBinding(@NonNull LinearLayout rootView, @NonNull TextView bugTitle, @NonNull LinearLayout labelContainer, @NonNull ReportItemView selectETC, @NonNull EditText etDetail, @NonNull Button submitButton, @NonNull ImageView closeButton) {
        this.rootView = rootView;
        this.bugTitle = bugTitle;
        this.labelContainer = labelContainer;
        this.selectETC = selectETC;
        this.etDetail = etDetail;
        this.submitButton = submitButton;
        this.closeButton = closeButton;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogContentsReportBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.dialog_contents_report, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogContentsReportBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.bug_title;
            TextView bugTitle = ViewBindings.findChildViewById(rootView, id);
            if (bugTitle == null) {
                break missingId;
            }
            id = R.id.label_container;
            LinearLayout labelContainer = ViewBindings.findChildViewById(rootView, id);
            if (labelContainer == null) {
                break missingId;
            }
            id = R.id.select_etc;
            ReportItemView selectETC = ViewBindings.findChildViewById(rootView, id);
            if (selectETC == null) {
                break missingId;
            }
            id = R.id.et_detail;
            EditText etDetail = ViewBindings.findChildViewById(rootView, id);
            if (etDetail == null) {
                break missingId;
            }
            id = R.id.submit_button;
            Button submitButton = ViewBindings.findChildViewById(rootView, id);
            if (submitButton == null) {
                break missingId;
            }
            id = R.id.close_button;
            ImageView closeButton = ViewBindings.findChildViewById(rootView, id);
            if (closeButton == null) {
                break missingId;
            }
            return new DialogContentsReportBinding((LinearLayout) rootView, bugTitle, labelContainer, selectETC, etDetail, submitButton, closeButton);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
