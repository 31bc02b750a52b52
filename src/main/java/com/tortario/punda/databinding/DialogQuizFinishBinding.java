/*
 * Holds the finish dialog's root and finish button; bind finds the button by id and the private
 * constructor keeps both.
 */
package com.tortario.punda.databinding;

import android.view.View;
import android.widget.TextView;
import androidx.viewbinding.ViewBinding;
import com.tortario.punda.R;

/** The view binding of dialog_quiz_finish (QuizFinishPopupDialog): its finish button. */
public final class DialogQuizFinishBinding implements ViewBinding {
    private final View rootView;

    public final TextView btnFinish;

    private DialogQuizFinishBinding(View rootView, TextView btnFinish) {
        this.rootView = rootView;
        this.btnFinish = btnFinish;
    }

    @Override
    public View getRoot() {
        return rootView;
    }

    /**
     * The generic findViewById result is cast to TextView, so a view of another class at btnFinish
     * makes bind throw ClassCastException.
     */
    public static DialogQuizFinishBinding bind(View view) {
        return new DialogQuizFinishBinding(view, view.findViewById(R.id.btnFinish));
    }
}
