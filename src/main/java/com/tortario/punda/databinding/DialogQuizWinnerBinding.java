/*
 * Holds the winner dialog's profile image, nickname, coin and description texts and its OK button.
 * bind finds each by id under the given view, and the private constructor stores them with the
 * root in final fields, so the references are fixed once bound.
 */
package com.tortario.punda.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.viewbinding.ViewBinding;
import com.tortario.punda.R;

/** The view binding of dialog_quiz_winner (QuizWinnerDialog: the winner's picture, nickname, prize and button). */
public final class DialogQuizWinnerBinding implements ViewBinding {
    private final View rootView;

    public final ImageView ivProfile;
    public final TextView tvNickname;
    public final TextView tvCoin;
    public final TextView tvDesc;
    public final TextView btnOk;

    private DialogQuizWinnerBinding(View rootView, ImageView ivProfile, TextView tvNickname, TextView tvCoin, TextView tvDesc, TextView btnOk) {
        this.rootView = rootView;
        this.ivProfile = ivProfile;
        this.tvNickname = tvNickname;
        this.tvCoin = tvCoin;
        this.tvDesc = tvDesc;
        this.btnOk = btnOk;
    }

    @Override
    public View getRoot() {
        return rootView;
    }

    /**
     * ivProfile is cast to ImageView and the other four to TextView; a view of another class
     * throws ClassCastException, and an absent id leaves null.
     */
    public static DialogQuizWinnerBinding bind(View view) {
        return new DialogQuizWinnerBinding(view, view.findViewById(R.id.ivProfile), view.findViewById(R.id.tvNickname), view.findViewById(R.id.tvCoin), view.findViewById(R.id.tvDesc), view.findViewById(R.id.btnOk));
    }
}
