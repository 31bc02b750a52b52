/*
 * Holds a tag row's root and its one text view. inflate builds the view from the layout and passes
 * it to bind, which does the single id lookup; bind also accepts a view already inflated
 * elsewhere.
 */
package com.tortario.punda.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.viewbinding.ViewBinding;
import com.tortario.punda.R;

/** The view binding of item_question_tag (a question's tag (QuestionTagAdapter)): the tag's text. */
public final class ItemQuestionTagBinding implements ViewBinding {
    private final View rootView;

    public final TextView tvTag;

    private ItemQuestionTagBinding(View rootView, TextView tvTag) {
        this.rootView = rootView;
        this.tvTag = tvTag;
    }

    @Override
    public View getRoot() {
        return rootView;
    }

    public static ItemQuestionTagBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        return bind(inflater.inflate(R.layout.item_question_tag, parent, attachToParent));
    }

    public static ItemQuestionTagBinding bind(View view) {
        // The lookup is not checked, so a view without tvTag yields a null field.
        return new ItemQuestionTagBinding(view, view.findViewById(R.id.tvTag));
    }
}
