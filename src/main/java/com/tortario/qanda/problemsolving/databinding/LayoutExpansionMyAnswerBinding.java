package com.tortario.qanda.problemsolving.databinding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * View binding of the user's answer section of an answer row (in ItemAnswerBodyBinding): the text row and the drawing row. ItemAnswerBodyBinding finds its views and builds it.
 */
public final class LayoutExpansionMyAnswerBinding implements ViewBinding {
    @NonNull
    private final android.widget.LinearLayout rootView;

    @NonNull
    public final android.widget.LinearLayout myAnswerText;

    @NonNull
    public final android.widget.LinearLayout myAnswerDrawing;

    @NonNull
    public final android.widget.TextView tvMyAnswer;

    @NonNull
    public final android.widget.TextView tvMyDrawingAnswer;

    public LayoutExpansionMyAnswerBinding(@NonNull android.widget.LinearLayout rootView, @NonNull android.widget.LinearLayout myAnswerText, @NonNull android.widget.LinearLayout myAnswerDrawing, @NonNull android.widget.TextView tvMyAnswer, @NonNull android.widget.TextView tvMyDrawingAnswer) {
        this.rootView = rootView;
        this.myAnswerText = myAnswerText;
        this.myAnswerDrawing = myAnswerDrawing;
        this.tvMyAnswer = tvMyAnswer;
        this.tvMyDrawingAnswer = tvMyDrawingAnswer;
    }

    @Override
    @NonNull
    public android.widget.LinearLayout getRoot() {
        return rootView;
    }
}
