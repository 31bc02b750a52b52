package com.tortario.qanda.problemsolving.databinding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * View binding of the manual marking section of an answer row (in ItemAnswerBodyBinding): correct and wrong buttons and the guide balloon. ItemAnswerBodyBinding finds its views and builds it.
 */
public final class LayoutExpansionGradingBinding implements ViewBinding {
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootView;

    @NonNull
    public final androidx.compose.ui.platform.ComposeView composeView;

    @NonNull
    public final android.widget.TextView tvCorrect;

    @NonNull
    public final android.widget.TextView tvWrong;

    public LayoutExpansionGradingBinding(@NonNull androidx.constraintlayout.widget.ConstraintLayout rootView, @NonNull androidx.compose.ui.platform.ComposeView composeView, @NonNull android.widget.TextView tvCorrect, @NonNull android.widget.TextView tvWrong) {
        this.rootView = rootView;
        this.composeView = composeView;
        this.tvCorrect = tvCorrect;
        this.tvWrong = tvWrong;
    }

    @Override
    @NonNull
    public androidx.constraintlayout.widget.ConstraintLayout getRoot() {
        return rootView;
    }
}
