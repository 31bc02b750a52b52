package com.tortario.qanda.problemsolving.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CheckedTextView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.view.ViewCompat;
import androidx.viewbinding.ViewBinding;
import com.tortario.qanda.problemsolving.R;

/** View binding of item_omr_integer_reounded_subjective_answer.xml: The last row (rounded) of a number answer in the single-problem answer sheet. */
public final class ItemOmrIntegerReoundedSubjectiveAnswerBinding implements ViewBinding {
    @NonNull
    private final View rootView;
    @NonNull
    public final TextView numberText;
    @NonNull
    public final CheckedTextView answerText;
    @NonNull
    public final View unknownLayout;
    @NonNull
    public final CheckBox checkbox;

    private ItemOmrIntegerReoundedSubjectiveAnswerBinding(@NonNull View rootView) {
        this.rootView = rootView;
        this.numberText = ViewCompat.requireViewById(rootView, R.id.number_text);
        this.answerText = ViewCompat.requireViewById(rootView, R.id.answer_text);
        this.unknownLayout = ViewCompat.requireViewById(rootView, R.id.unknown_layout);
        this.checkbox = ViewCompat.requireViewById(rootView, R.id.checkbox);
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemOmrIntegerReoundedSubjectiveAnswerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.item_omr_integer_reounded_subjective_answer, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return new ItemOmrIntegerReoundedSubjectiveAnswerBinding(root);
    }
}
