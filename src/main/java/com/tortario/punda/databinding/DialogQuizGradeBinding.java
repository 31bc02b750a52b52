/*
 * Holds the grade dialog's title, description, extra content area and yes and no buttons. bind
 * looks up each id once, in constructor order, and the private constructor stores the six
 * references, root included, in final fields that are read directly.
 */
package com.tortario.punda.databinding;

import android.view.View;
import android.widget.TextView;
import androidx.viewbinding.ViewBinding;
import com.tortario.punda.R;

/** The view binding of dialog_quiz_grade (QuizGradePopupDialog: the grade question, its extra content and the two buttons). */
public final class DialogQuizGradeBinding implements ViewBinding {
    private final View rootView;

    public final TextView tvTitle;
    public final TextView tvDescription;
    public final View extraContent;
    public final TextView btnYes;
    public final TextView btnNo;

    private DialogQuizGradeBinding(View rootView, TextView tvTitle, TextView tvDescription, View extraContent, TextView btnYes, TextView btnNo) {
        this.rootView = rootView;
        this.tvTitle = tvTitle;
        this.tvDescription = tvDescription;
        this.extraContent = extraContent;
        this.btnYes = btnYes;
        this.btnNo = btnNo;
    }

    @Override
    public View getRoot() {
        return rootView;
    }

    /**
     * Each findViewById result is cast to the matching parameter type, so tvTitle, tvDescription,
     * btnYes and btnNo must be TextViews, while extraContent accepts any View.
     */
    public static DialogQuizGradeBinding bind(View view) {
        return new DialogQuizGradeBinding(view, view.findViewById(R.id.tvTitle), view.findViewById(R.id.tvDescription), view.findViewById(R.id.extraContent), view.findViewById(R.id.btnYes), view.findViewById(R.id.btnNo));
    }
}
