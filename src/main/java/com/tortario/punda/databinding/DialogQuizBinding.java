/*
 * Holds the quiz dialog's close and finish buttons and its RecyclerView, found by id in bind and
 * passed to a private constructor that stores them in final fields.
 */
package com.tortario.punda.databinding;

import android.view.View;
import androidx.recyclerview.widget.RecyclerView;
import com.tortario.punda.R;

/** The view binding of dialog_quiz (QuizSubmitPopupDialog): its close and finish buttons and the question cells. */
public final class DialogQuizBinding implements androidx.viewbinding.ViewBinding {
    private final View rootView;

    public final View btnClose;

    public final View btnFinish;

    public final RecyclerView recyclerView;

    private DialogQuizBinding(View rootView, View btnClose, View btnFinish, RecyclerView recyclerView) {
        this.rootView = rootView;
        this.btnClose = btnClose;
        this.btnFinish = btnFinish;
        this.recyclerView = recyclerView;
    }

    @Override
    public View getRoot() {
        return rootView;
    }

    /**
     * findViewById returns null for an id absent from the view's tree, so a missing id leaves that
     * field null rather than failing here.
     */
    public static DialogQuizBinding bind(View view) {
        return new DialogQuizBinding(view, view.findViewById(R.id.btnClose), view.findViewById(R.id.btnFinish),
                view.findViewById(R.id.recyclerView));
    }
}
