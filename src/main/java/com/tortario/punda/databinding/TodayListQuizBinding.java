/*
 * Exposes the today quiz row's reward text and quiz button, both TextViews. inflate creates the
 * row from the layout and hands it to bind. bind only calls the private constructor, which looks
 * the two views up once.
 */
package com.tortario.punda.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.viewbinding.ViewBinding;
import com.tortario.punda.R;

/** The view binding of today_list_quiz (the today page's quiz row (TodayListQuizHolder)). */
public final class TodayListQuizBinding implements ViewBinding {
    private final View rootView;

    public final TextView tvQuizReward;
    public final TextView btnQuiz;

    private TodayListQuizBinding(View rootView) {
        this.rootView = rootView;
        // Neither lookup is checked, so a missing id gives a null field instead of an error.
        this.tvQuizReward = rootView.findViewById(R.id.tvQuizReward);
        this.btnQuiz = rootView.findViewById(R.id.btnQuiz);
    }

    @Override
    public View getRoot() {
        return rootView;
    }

    public static TodayListQuizBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        return bind(inflater.inflate(R.layout.today_list_quiz, parent, attachToParent));
    }

    public static TodayListQuizBinding bind(View view) {
        return new TodayListQuizBinding(view);
    }
}
