package com.tortario.qanda.problemsolving.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
/**
 * View binding of item_answer_header.xml: the header of the marked answers: the title, the count and the wrong-answers-only switch.
 */
public final class ItemAnswerHeaderBinding implements ViewBinding {
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootView;
    @NonNull
    public final android.widget.CheckBox checkWrongQuestion;
    @NonNull
    public final android.widget.TextView countText;
    @NonNull
    public final android.widget.TextView titleText;
    private ItemAnswerHeaderBinding(@NonNull androidx.constraintlayout.widget.ConstraintLayout rootView, @NonNull android.widget.CheckBox checkWrongQuestion, @NonNull android.widget.TextView countText, @NonNull android.widget.TextView titleText) {
        this.rootView = rootView;
        this.checkWrongQuestion = checkWrongQuestion;
        this.countText = countText;
        this.titleText = titleText;
    }
    @Override
    @NonNull
    public androidx.constraintlayout.widget.ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemAnswerHeaderBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemAnswerHeaderBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(com.tortario.qanda.problemsolving.R.layout.item_answer_header, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemAnswerHeaderBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = com.tortario.qanda.problemsolving.R.id.check_wrong_question;
            android.widget.CheckBox checkWrongQuestion = ViewBindings.findChildViewById(rootView, id);
            if (checkWrongQuestion == null) {
                break missingId;
            }
            id = com.tortario.qanda.problemsolving.R.id.count_text;
            android.widget.TextView countText = ViewBindings.findChildViewById(rootView, id);
            if (countText == null) {
                break missingId;
            }
            id = com.tortario.qanda.problemsolving.R.id.title_text;
            android.widget.TextView titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }
            return new ItemAnswerHeaderBinding((androidx.constraintlayout.widget.ConstraintLayout) rootView, checkWrongQuestion, countText, titleText);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
