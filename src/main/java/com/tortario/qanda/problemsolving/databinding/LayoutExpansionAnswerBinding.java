package com.tortario.qanda.problemsolving.databinding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * View binding of the correct answer section of an answer row (in ItemAnswerBodyBinding): the text row and the drawing row. ItemAnswerBodyBinding finds its views and builds it.
 */
public final class LayoutExpansionAnswerBinding implements ViewBinding {
    @NonNull
    private final android.widget.LinearLayout rootView;

    @NonNull
    public final android.widget.LinearLayout answerText;

    @NonNull
    public final android.widget.LinearLayout answerDrawing;

    @NonNull
    public final android.widget.ImageView ivDrawingAnswer;

    @NonNull
    public final android.widget.TextView tvAnswer;

    public LayoutExpansionAnswerBinding(@NonNull android.widget.LinearLayout rootView, @NonNull android.widget.LinearLayout answerText, @NonNull android.widget.LinearLayout answerDrawing, @NonNull android.widget.ImageView ivDrawingAnswer, @NonNull android.widget.TextView tvAnswer) {
        this.rootView = rootView;
        this.answerText = answerText;
        this.answerDrawing = answerDrawing;
        this.ivDrawingAnswer = ivDrawingAnswer;
        this.tvAnswer = tvAnswer;
    }

    @Override
    @NonNull
    public android.widget.LinearLayout getRoot() {
        return rootView;
    }
}
