/*
 * Wraps an inflated feedback sheet so its root LinearLayout, a text input and two buttons are
 * reachable as typed fields. Both inflate overloads end in bind, which looks up each child once
 * and keeps the references, so later code needs no further lookups.
 */
package com.tortario.qanda.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.tortario.qanda.R;

/**
 * View binding of dialog_english_translation_feedback.xml: the translation's written feedback sheet
 * (EnglishTranslateFragment.showFeedbackDialog), written from the views its callers use.
 */
public final class DialogEnglishTranslationFeedbackBinding implements ViewBinding {
    /**
     * Returned by getRoot. bind casts the given view to LinearLayout, so a root of any other type
     * throws ClassCastException.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final EditText feedbackInput;

    @NonNull
    public final Button translateRecommend2;

    @NonNull
    public final Button submitButton;

    private DialogEnglishTranslationFeedbackBinding(@NonNull LinearLayout rootView, @NonNull EditText feedbackInput,
            @NonNull Button translateRecommend2, @NonNull Button submitButton) {
        this.rootView = rootView;
        this.feedbackInput = feedbackInput;
        this.translateRecommend2 = translateRecommend2;
        this.submitButton = submitButton;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with no parent, so the root gets no parent layout params and is left detached.
     */
    @NonNull
    public static DialogEnglishTranslationFeedbackBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogEnglishTranslationFeedbackBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is passed only so the root gets layout params that fit it, and attaching
        // happens separately below. attachToParent true needs a non-null parent, since addView is
        // called on it.
        View root = inflater.inflate(R.layout.dialog_english_translation_feedback, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogEnglishTranslationFeedbackBinding bind(@NonNull View rootView) {
        // ViewBindings.findChildViewById searches the root's children, not the root itself. The
        // results go straight to the constructor in the order input, recommend button, submit
        // button.
        return new DialogEnglishTranslationFeedbackBinding((LinearLayout) rootView,
            ViewBindings.findChildViewById(rootView, R.id.feedback_input),
            ViewBindings.findChildViewById(rootView, R.id.translate_recommend_2),
            ViewBindings.findChildViewById(rootView, R.id.submit_button));
    }
}
