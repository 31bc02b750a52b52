/*
 * Holds typed references to the note screen's views, found by id: six image buttons, two text
 * views, the compose and progress containers, a nested binding for the error layout, the QNote
 * drawing view and its toolbox. inflate builds the view tree and passes it to bind. bind looks
 * each view up in turn and either returns a filled binding or throws with the name of the first id
 * it could not find. Callers keep the binding and reach views through its final fields, with
 * getRoot giving the FrameLayout root.
 */
package com.tortario.qanda.reviewnote.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
/**
 * View binding of activity_review_note.xml: the review note's note screen: the top bar (back, the pages' preview, the page's problem info and solution, more), the note with its header, page number and
 * drawing toolbox, the Compose popups' container, the progress and error views.
 */
public final class ActivityReviewNoteBinding implements ViewBinding {
    /**
     * The root is private and reachable only through getRoot.
     */
    @NonNull
    private final android.widget.FrameLayout rootView;
    @NonNull
    public final android.widget.ImageView btnBack;
    @NonNull
    public final android.widget.ImageView btnMore;
    @NonNull
    public final android.widget.ImageView btnPreview;
    @NonNull
    public final android.widget.ImageView btnProblemInfo;
    @NonNull
    public final android.widget.ImageView btnSolution;
    @NonNull
    public final android.widget.ImageView btnUserSolution;
    @NonNull
    public final android.widget.FrameLayout composeContainer;
    /**
     * A binding for the included error layout rather than a single view; the views inside that
     * layout are reached through its own fields.
     */
    @NonNull
    public final com.tortario.qanda.baseapp.databinding.LayoutErrorBinding error;
    @NonNull
    public final android.widget.FrameLayout progressContainer;
    @NonNull
    public final com.tortario.qanda.qnote.drawing.view.q_note.QNote qnote;
    @NonNull
    public final com.tortario.qanda.qnote.drawing.view.toolbox.DrawingToolboxView toolbox;
    @NonNull
    public final android.widget.TextView tvHeader;
    @NonNull
    public final android.widget.TextView tvPageNumber;
    /**
     * Private, so instances come only from bind, after every view has been found.
     */
    private ActivityReviewNoteBinding(@NonNull android.widget.FrameLayout rootView, @NonNull android.widget.ImageView btnBack, @NonNull android.widget.ImageView btnMore, @NonNull android.widget.ImageView btnPreview, @NonNull android.widget.ImageView btnProblemInfo, @NonNull android.widget.ImageView btnSolution, @NonNull android.widget.ImageView btnUserSolution, @NonNull android.widget.FrameLayout composeContainer, @NonNull com.tortario.qanda.baseapp.databinding.LayoutErrorBinding error, @NonNull android.widget.FrameLayout progressContainer, @NonNull com.tortario.qanda.qnote.drawing.view.q_note.QNote qnote, @NonNull com.tortario.qanda.qnote.drawing.view.toolbox.DrawingToolboxView toolbox, @NonNull android.widget.TextView tvHeader, @NonNull android.widget.TextView tvPageNumber) {
        this.rootView = rootView;
        this.btnBack = btnBack;
        this.btnMore = btnMore;
        this.btnPreview = btnPreview;
        this.btnProblemInfo = btnProblemInfo;
        this.btnSolution = btnSolution;
        this.btnUserSolution = btnUserSolution;
        this.composeContainer = composeContainer;
        this.error = error;
        this.progressContainer = progressContainer;
        this.qnote = qnote;
        this.toolbox = toolbox;
        this.tvHeader = tvHeader;
        this.tvPageNumber = tvPageNumber;
    }
    @Override
    @NonNull
    public android.widget.FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityReviewNoteBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, so the result is attached nowhere and its root gets no
        // LayoutParams from a parent.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityReviewNoteBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is always false here, so inflate returns this layout's own root rather than
        // parent. A non-null parent still supplies LayoutParams for that root. Attaching is done
        // by hand below.
        View root = inflater.inflate(com.tortario.qanda.reviewnote.R.layout.activity_review_note, parent, false);
        if (attachToParent) {
            // Reached only when attachToParent is true, which needs a non-null parent.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityReviewNoteBinding bind(@NonNull View rootView) {
        // Holds the id being looked up, so that after a failed lookup the code after the block can
        // report which one was missing.
        int id;
        // Labelled block: a failed lookup breaks out to the throw below, and a complete run
        // returns from inside it, so the throw runs only on failure.
        missingId: {
            // Views are looked up in this order, not in field order. When several are missing, the
            // message names the first in this order, for example btn_preview before btn_more.
            id = com.tortario.qanda.reviewnote.R.id.btn_back;
            android.widget.ImageView btnBack = ViewBindings.findChildViewById(rootView, id);
            if (btnBack == null) {
                break missingId;
            }
            id = com.tortario.qanda.reviewnote.R.id.btn_preview;
            android.widget.ImageView btnPreview = ViewBindings.findChildViewById(rootView, id);
            if (btnPreview == null) {
                break missingId;
            }
            id = com.tortario.qanda.reviewnote.R.id.btn_problem_info;
            android.widget.ImageView btnProblemInfo = ViewBindings.findChildViewById(rootView, id);
            if (btnProblemInfo == null) {
                break missingId;
            }
            id = com.tortario.qanda.reviewnote.R.id.btn_more;
            android.widget.ImageView btnMore = ViewBindings.findChildViewById(rootView, id);
            if (btnMore == null) {
                break missingId;
            }
            id = com.tortario.qanda.reviewnote.R.id.btn_solution;
            android.widget.ImageView btnSolution = ViewBindings.findChildViewById(rootView, id);
            if (btnSolution == null) {
                break missingId;
            }
            id = com.tortario.qanda.reviewnote.R.id.btn_user_solution;
            android.widget.ImageView btnUserSolution = ViewBindings.findChildViewById(rootView, id);
            if (btnUserSolution == null) {
                break missingId;
            }
            id = com.tortario.qanda.reviewnote.R.id.compose_container;
            android.widget.FrameLayout composeContainer = ViewBindings.findChildViewById(rootView, id);
            if (composeContainer == null) {
                break missingId;
            }
            id = com.tortario.qanda.reviewnote.R.id.error;
            // Found as a plain View because it is the root of an included layout. It is then
            // wrapped in that layout's own binding.
            View error_ = ViewBindings.findChildViewById(rootView, id);
            if (error_ == null) {
                break missingId;
            }
            // Bound before the remaining lookups, so the included layout's binding runs even when
            // a later view here turns out to be missing.
            com.tortario.qanda.baseapp.databinding.LayoutErrorBinding error = com.tortario.qanda.baseapp.databinding.LayoutErrorBinding.bind(error_);
            id = com.tortario.qanda.reviewnote.R.id.progress_container;
            android.widget.FrameLayout progressContainer = ViewBindings.findChildViewById(rootView, id);
            if (progressContainer == null) {
                break missingId;
            }
            id = com.tortario.qanda.reviewnote.R.id.qnote;
            com.tortario.qanda.qnote.drawing.view.q_note.QNote qnote = ViewBindings.findChildViewById(rootView, id);
            if (qnote == null) {
                break missingId;
            }
            id = com.tortario.qanda.reviewnote.R.id.toolbox;
            com.tortario.qanda.qnote.drawing.view.toolbox.DrawingToolboxView toolbox = ViewBindings.findChildViewById(rootView, id);
            if (toolbox == null) {
                break missingId;
            }
            id = com.tortario.qanda.reviewnote.R.id.tv_header;
            android.widget.TextView tvHeader = ViewBindings.findChildViewById(rootView, id);
            if (tvHeader == null) {
                break missingId;
            }
            id = com.tortario.qanda.reviewnote.R.id.tv_page_number;
            android.widget.TextView tvPageNumber = ViewBindings.findChildViewById(rootView, id);
            if (tvPageNumber == null) {
                break missingId;
            }
            // The cast expects the layout's root to be a FrameLayout; any other root type fails
            // here with a ClassCastException.
            return new ActivityReviewNoteBinding((android.widget.FrameLayout) rootView, btnBack, btnMore, btnPreview, btnProblemInfo, btnSolution, btnUserSolution, composeContainer, error, progressContainer, qnote, toolbox, tvHeader, tvPageNumber);
        }
        // getResourceName turns the numeric id into its package:type/name form for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
