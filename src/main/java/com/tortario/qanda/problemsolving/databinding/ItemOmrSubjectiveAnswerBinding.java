package com.tortario.qanda.problemsolving.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
/**
 * View binding of item_omr_subjective_answer.xml: one subjective OMR row: the question number and the answer box (placeholder, writing mark or the written answer's modify frame), the "don't know" box.
 */
public final class ItemOmrSubjectiveAnswerBinding implements ViewBinding {
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootView;
    @NonNull
    public final android.view.View bottomUserUnknown;
    @NonNull
    public final android.widget.CheckBox checkbox;
    @NonNull
    public final android.view.View containerAnswer;
    @NonNull
    public final android.view.View frameModify;
    @NonNull
    public final android.widget.TextView tvNumber;
    @NonNull
    public final android.widget.TextView tvPlaceholder;
    @NonNull
    public final android.widget.TextView tvWriting;
    private ItemOmrSubjectiveAnswerBinding(@NonNull androidx.constraintlayout.widget.ConstraintLayout rootView, @NonNull android.view.View bottomUserUnknown, @NonNull android.widget.CheckBox checkbox, @NonNull android.view.View containerAnswer, @NonNull android.view.View frameModify, @NonNull android.widget.TextView tvNumber, @NonNull android.widget.TextView tvPlaceholder, @NonNull android.widget.TextView tvWriting) {
        this.rootView = rootView;
        this.bottomUserUnknown = bottomUserUnknown;
        this.checkbox = checkbox;
        this.containerAnswer = containerAnswer;
        this.frameModify = frameModify;
        this.tvNumber = tvNumber;
        this.tvPlaceholder = tvPlaceholder;
        this.tvWriting = tvWriting;
    }
    @Override
    @NonNull
    public androidx.constraintlayout.widget.ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemOmrSubjectiveAnswerBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemOmrSubjectiveAnswerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(com.tortario.qanda.problemsolving.R.layout.item_omr_subjective_answer, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemOmrSubjectiveAnswerBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = com.tortario.qanda.problemsolving.R.id.bottom_user_unknown;
            android.view.View bottomUserUnknown = ViewBindings.findChildViewById(rootView, id);
            if (bottomUserUnknown == null) {
                break missingId;
            }
            id = com.tortario.qanda.problemsolving.R.id.checkbox;
            android.widget.CheckBox checkbox = ViewBindings.findChildViewById(rootView, id);
            if (checkbox == null) {
                break missingId;
            }
            id = com.tortario.qanda.problemsolving.R.id.container_answer;
            android.view.View containerAnswer = ViewBindings.findChildViewById(rootView, id);
            if (containerAnswer == null) {
                break missingId;
            }
            id = com.tortario.qanda.problemsolving.R.id.frame_modify;
            android.view.View frameModify = ViewBindings.findChildViewById(rootView, id);
            if (frameModify == null) {
                break missingId;
            }
            id = com.tortario.qanda.problemsolving.R.id.tv_number;
            android.widget.TextView tvNumber = ViewBindings.findChildViewById(rootView, id);
            if (tvNumber == null) {
                break missingId;
            }
            id = com.tortario.qanda.problemsolving.R.id.tv_placeholder;
            android.widget.TextView tvPlaceholder = ViewBindings.findChildViewById(rootView, id);
            if (tvPlaceholder == null) {
                break missingId;
            }
            id = com.tortario.qanda.problemsolving.R.id.tv_writing;
            android.widget.TextView tvWriting = ViewBindings.findChildViewById(rootView, id);
            if (tvWriting == null) {
                break missingId;
            }
            return new ItemOmrSubjectiveAnswerBinding((androidx.constraintlayout.widget.ConstraintLayout) rootView, bottomUserUnknown, checkbox, containerAnswer, frameModify, tvNumber, tvPlaceholder, tvWriting);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
