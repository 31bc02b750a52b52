package com.tortario.qanda.problemsolving.databinding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * View binding of the solution section of an answer row (in ItemAnswerBodyBinding): its title row with the expand button and the solution image. ItemAnswerBodyBinding finds its views and builds it.
 */
public final class LayoutExpansionExplanationBinding implements ViewBinding {
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootView;

    @NonNull
    public final android.widget.ImageView btnExpand;

    @NonNull
    public final android.widget.ImageView ivExplanation;

    @NonNull
    public final android.widget.LinearLayout layoutTitle;

    public LayoutExpansionExplanationBinding(@NonNull androidx.constraintlayout.widget.ConstraintLayout rootView, @NonNull android.widget.ImageView btnExpand, @NonNull android.widget.ImageView ivExplanation, @NonNull android.widget.LinearLayout layoutTitle) {
        this.rootView = rootView;
        this.btnExpand = btnExpand;
        this.ivExplanation = ivExplanation;
        this.layoutTitle = layoutTitle;
    }

    @Override
    @NonNull
    public androidx.constraintlayout.widget.ConstraintLayout getRoot() {
        return rootView;
    }
}
