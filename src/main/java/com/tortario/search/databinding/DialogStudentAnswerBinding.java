/*
 * Wraps the student answer dialog's root in typed fields for its question picture and two buttons.
 * bind finds each child by id in turn and builds the binding only when all three are found.
 * Otherwise it throws, naming the first id it could not find.
 */
package com.tortario.search.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tortario.search.R;

/**
 * View binding of dialog_student_answer.xml (StudentAnswerDialog), written from its calls: the question's picture
 * and the go-home and go-to-question buttons.
 */
public final class DialogStudentAnswerBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final ImageView questionImageUrl;
    @NonNull
    public final TextView goHome;
    @NonNull
    public final TextView goStudentQuestion;

    private DialogStudentAnswerBinding(@NonNull LinearLayout rootView, @NonNull ImageView questionImageUrl,
            @NonNull TextView goHome, @NonNull TextView goStudentQuestion) {
        this.rootView = rootView;
        this.questionImageUrl = questionImageUrl;
        this.goHome = goHome;
        this.goStudentQuestion = goStudentQuestion;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogStudentAnswerBinding bind(@NonNull View rootView) {
        // id is set before each lookup, so after a failed lookup it still holds that view's id for
        // the error below. For example, when go_home is absent, id ends as R.id.go_home.
        int id = R.id.question_image_url;
        ImageView questionImageUrl = ViewBindings.findChildViewById(rootView, id);
        if (questionImageUrl != null) {
            id = R.id.go_home;
            TextView goHome = ViewBindings.findChildViewById(rootView, id);
            if (goHome != null) {
                id = R.id.go_student_question;
                TextView goStudentQuestion = ViewBindings.findChildViewById(rootView, id);
                if (goStudentQuestion != null) {
                    // The root is cast, not checked, so a root that is not a LinearLayout throws
                    // ClassCastException rather than the NullPointerException below.
                    return new DialogStudentAnswerBinding((LinearLayout) rootView, questionImageUrl, goHome,
                            goStudentQuestion);
                }
            }
        }
        // Reached only after a lookup returned null. getResourceName gives the id's full
        // package:type/entry name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
