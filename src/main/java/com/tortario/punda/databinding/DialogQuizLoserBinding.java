/*
 * Holds the loser dialog's rank text and close button; inflate builds the layout and hands it to
 * bind, which finds both by id.
 */
package com.tortario.punda.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.viewbinding.ViewBinding;
import com.tortario.punda.R;

/** The view binding of dialog_quiz_loser (QuizLoserDialog: the rank and the close button). */
public final class DialogQuizLoserBinding implements ViewBinding {
    private final View rootView;

    public final TextView tvRank;
    public final TextView btnClose;

    private DialogQuizLoserBinding(View rootView, TextView tvRank, TextView btnClose) {
        this.rootView = rootView;
        this.tvRank = tvRank;
        this.btnClose = btnClose;
    }

    @Override
    public View getRoot() {
        return rootView;
    }

    /**
     * With attachToParent false the inflated layout itself is returned and bound, and parent, if
     * not null, only supplies layout parameters for its root.
     */
    public static DialogQuizLoserBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        return bind(inflater.inflate(R.layout.dialog_quiz_loser, parent, attachToParent));
    }

    /**
     * A missing id yields a null field.
     */
    public static DialogQuizLoserBinding bind(View view) {
        return new DialogQuizLoserBinding(view, view.findViewById(R.id.tvRank), view.findViewById(R.id.btnClose));
    }
}
