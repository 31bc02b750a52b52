/*
 * Declares the answer screen's data-binding base: seven non-null views handed in by a subclass,
 * plus the view model and question info variables that the subclass's setters store. super
 * receives 0 as the count of observed fields, so no observable field of either variable triggers a
 * rebind on its own.
 */
package com.tortario.search.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;

import com.tortario.search.domain.entity.QuestionInfo;
import com.tortario.search.presentation.viewModel.StudentAnswerViewModel;

/** The friend-question answer screen's views (StudentAnswerActivity) and its two variables. */
public abstract class ActivityStudentAnswerBinding extends ViewDataBinding {
    @NonNull
    public final Toolbar toolbar;
    @NonNull
    public final TextView studentName;
    @NonNull
    public final TextView questionText;
    @NonNull
    public final ImageView questionImage;
    @NonNull
    public final ImageView studentImage;
    @NonNull
    public final Button cameraButton;
    @NonNull
    public final Button resetButton;

    /**
     * Null until setViewModel runs; subclasses read these protected fields when binding.
     */
    @Nullable
    protected StudentAnswerViewModel mViewModel;
    @Nullable
    protected QuestionInfo mQuestionInfo;

    /**
     * Protected, so only a subclass that has already found the views can build it; the views are
     * not checked here.
     */
    protected ActivityStudentAnswerBinding(Object bindingComponent, View root, Toolbar toolbar, TextView studentName,
            TextView questionText, ImageView questionImage, ImageView studentImage, Button cameraButton,
            Button resetButton) {
        super(bindingComponent, root, 0);
        this.toolbar = toolbar;
        this.studentName = studentName;
        this.questionText = questionText;
        this.questionImage = questionImage;
        this.studentImage = studentImage;
        this.cameraButton = cameraButton;
        this.resetButton = resetButton;
    }

    public abstract void setViewModel(@Nullable StudentAnswerViewModel viewModel);

    public abstract void setQuestionInfo(@Nullable QuestionInfo questionInfo);
}
