/*
 * Gives checked access to a pre-summary row: a FrameLayout root with a LinearLayout container and
 * three TextViews for number, level and question type. The inflate overloads load
 * item_summary_detail and pass the root to bind. bind resolves the four children in order and
 * throws with the first missing id's resource name instead of returning a partial binding.
 */
package com.tortario.qanda.academy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tortario.qanda.academy.R;

/**
 * View binding of item_summary_detail.xml, a pre-summary row of SummaryAdapter: problem number,
 * level and question type. Written from its caller.
 */
public final class ItemSummaryDetailBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final LinearLayout container;

    @NonNull
    public final TextView levelView;

    @NonNull
    public final TextView numberText;

    @NonNull
    public final TextView questionTypeView;

    /**
     * Private, so callers obtain instances only through bind or inflate.
     */
    private ItemSummaryDetailBinding(@NonNull FrameLayout rootView,
            @NonNull LinearLayout container,
            @NonNull TextView levelView,
            @NonNull TextView numberText,
            @NonNull TextView questionTypeView) {
        this.rootView = rootView;
        this.container = container;
        this.levelView = levelView;
        this.numberText = numberText;
        this.questionTypeView = questionTypeView;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemSummaryDetailBinding inflate(@NonNull LayoutInflater inflater) {
        // Returns a detached row whose root layout_ attributes are not resolved against any
        // parent.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemSummaryDetailBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // parent gives layout params. Attachment happens via addView only when asked, and then
        // parent must be non-null.
        View root = inflater.inflate(R.layout.item_summary_detail, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemSummaryDetailBinding bind(@NonNull View rootView) {
        // id follows the lookup in progress so the code after the labelled block knows which view
        // was missing.
        int id;
        missingId: {
            id = R.id.container;
            LinearLayout container = ViewBindings.findChildViewById(rootView, id);
            if (container == null) {
                break missingId;
            }
            id = R.id.level_view;
            TextView levelView = ViewBindings.findChildViewById(rootView, id);
            if (levelView == null) {
                break missingId;
            }
            // The number view's id here is number_text, while the assignment and sprint pointer
            // rows use problem_number_view. Code handling all three rows must read numberText for
            // this one.
            id = R.id.number_text;
            TextView numberText = ViewBindings.findChildViewById(rootView, id);
            if (numberText == null) {
                break missingId;
            }
            id = R.id.question_type_view;
            TextView questionTypeView = ViewBindings.findChildViewById(rootView, id);
            if (questionTypeView == null) {
                break missingId;
            }
            return new ItemSummaryDetailBinding((FrameLayout) rootView,
                    container, levelView, numberText, questionTypeView);
        }
        // Example: if only question_type_view is missing, the first three checks pass and the
        // fourth breaks with id set to it. The thrown message then names that resource.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
