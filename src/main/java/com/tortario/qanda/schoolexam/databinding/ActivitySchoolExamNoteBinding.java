/*
 * Looks up the seventeen views of activity_school_exam_note under one root and holds them in final
 * fields, with the included error layout wrapped in its own binding. Both inflate methods inflate
 * the layout detached, attach it by hand if asked, and pass the root to bind. bind checks every id
 * in a fixed order and builds the binding only when all are found. Otherwise it throws a
 * NullPointerException naming the first absent id, so a partly built binding never exists.
 */
package com.tortario.qanda.schoolexam.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
/**
 * View binding of activity_school_exam_note.xml: the school exam's note screen: the toolbar with its menus and their groups, the note, the drawing toolbox, the progress and error views.
 */
public final class ActivitySchoolExamNoteBinding implements ViewBinding {
    /**
     * The root the binding was made from, returned by getRoot; it is not found by id.
     */
    @NonNull
    private final android.widget.FrameLayout rootView;
    /**
     * A nested binding over the included error layout: that layout's own views are reached through
     * error, not through fields of this class.
     */
    @NonNull
    public final com.tortario.qanda.baseapp.databinding.LayoutErrorBinding error;
    /**
     * A ConstraintLayout Group draws nothing itself; a visibility set on it is applied to each
     * view it references, so each of these four groups shows or hides its views together.
     */
    @NonNull
    public final androidx.constraintlayout.widget.Group groupAnswer;
    @NonNull
    public final androidx.constraintlayout.widget.Group groupMark;
    @NonNull
    public final androidx.constraintlayout.widget.Group groupOmr;
    @NonNull
    public final androidx.constraintlayout.widget.Group groupReport;
    /**
     * findChildViewById is generic, so the view found under each of these ids is cast to the
     * field's type at its assignment in bind; a view of another type there fails with a
     * ClassCastException rather than the NullPointerException.
     */
    @NonNull
    public final android.widget.TextView menuAnswer;
    @NonNull
    public final android.widget.TextView menuAnswerSolution;
    @NonNull
    public final android.widget.TextView menuExamReport;
    @NonNull
    public final android.widget.TextView menuOmr;
    @NonNull
    public final android.widget.TextView menuSubmit;
    @NonNull
    public final android.widget.ImageView more;
    @NonNull
    public final android.widget.ImageView navigationButton;
    @NonNull
    public final android.widget.FrameLayout progressContainer;
    /**
     * Typed as the drawing view's own class, so its API is used with no cast; toolbox below
     * likewise.
     */
    @NonNull
    public final com.tortario.qanda.qnote.drawing.view.q_note.QNote qnote;
    @NonNull
    public final android.widget.TextView title;
    @NonNull
    public final androidx.appcompat.widget.Toolbar toolbar;
    @NonNull
    public final com.tortario.qanda.qnote.drawing.view.toolbox.DrawingToolboxView toolbox;
    /**
     * Private: only bind calls it, and it passes a found view for every parameter, so each field
     * is non-null for the binding's whole life.
     */
    private ActivitySchoolExamNoteBinding(@NonNull android.widget.FrameLayout rootView, @NonNull com.tortario.qanda.baseapp.databinding.LayoutErrorBinding error, @NonNull androidx.constraintlayout.widget.Group groupAnswer, @NonNull androidx.constraintlayout.widget.Group groupMark, @NonNull androidx.constraintlayout.widget.Group groupOmr, @NonNull androidx.constraintlayout.widget.Group groupReport, @NonNull android.widget.TextView menuAnswer, @NonNull android.widget.TextView menuAnswerSolution, @NonNull android.widget.TextView menuExamReport, @NonNull android.widget.TextView menuOmr, @NonNull android.widget.TextView menuSubmit, @NonNull android.widget.ImageView more, @NonNull android.widget.ImageView navigationButton, @NonNull android.widget.FrameLayout progressContainer, @NonNull com.tortario.qanda.qnote.drawing.view.q_note.QNote qnote, @NonNull android.widget.TextView title, @NonNull androidx.appcompat.widget.Toolbar toolbar, @NonNull com.tortario.qanda.qnote.drawing.view.toolbox.DrawingToolboxView toolbox) {
        this.rootView = rootView;
        this.error = error;
        this.groupAnswer = groupAnswer;
        this.groupMark = groupMark;
        this.groupOmr = groupOmr;
        this.groupReport = groupReport;
        this.menuAnswer = menuAnswer;
        this.menuAnswerSolution = menuAnswerSolution;
        this.menuExamReport = menuExamReport;
        this.menuOmr = menuOmr;
        this.menuSubmit = menuSubmit;
        this.more = more;
        this.navigationButton = navigationButton;
        this.progressContainer = progressContainer;
        this.qnote = qnote;
        this.title = title;
        this.toolbar = toolbar;
        this.toolbox = toolbox;
    }
    /**
     * Returns the root fixed at construction, the view to place in a window or parent.
     */
    @Override
    @NonNull
    public android.widget.FrameLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with no parent: the root comes back detached with its layout attributes unresolved,
     * and the caller places getRoot() itself.
     */
    @NonNull
    public static ActivitySchoolExamNoteBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivitySchoolExamNoteBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Attach false keeps the returned view the layout's root rather than the parent, which
        // bind requires. A given parent still shapes the root's layout params, and attachToParent
        // true needs that parent to be non-null for addView.
        View root = inflater.inflate(com.tortario.qanda.schoolexam.R.layout.activity_school_exam_note, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Accepts any view that holds these ids among its descendants, but the final cast needs
     * rootView itself to be a FrameLayout.
     */
    @NonNull
    public static ActivitySchoolExamNoteBinding bind(@NonNull View rootView) {
        int id;
        // Finding every view returns from inside this labeled block; each failed lookup breaks out
        // to the throw below, with id still set to the id that was searched for.
        missingId: {
            id = com.tortario.qanda.schoolexam.R.id.error;
            View error_ = ViewBindings.findChildViewById(rootView, id);
            if (error_ == null) {
                break missingId;
            }
            // The include's root carries R.id.error, and the view found is wrapped by
            // LayoutErrorBinding before any group is looked up.
            com.tortario.qanda.baseapp.databinding.LayoutErrorBinding error = com.tortario.qanda.baseapp.databinding.LayoutErrorBinding.bind(error_);
            // Order decides the message: with group_mark and toolbox both absent, the break
            // happens at group_mark and toolbox is never searched.
            id = com.tortario.qanda.schoolexam.R.id.group_answer;
            androidx.constraintlayout.widget.Group groupAnswer = ViewBindings.findChildViewById(rootView, id);
            if (groupAnswer == null) {
                break missingId;
            }
            id = com.tortario.qanda.schoolexam.R.id.group_mark;
            androidx.constraintlayout.widget.Group groupMark = ViewBindings.findChildViewById(rootView, id);
            if (groupMark == null) {
                break missingId;
            }
            id = com.tortario.qanda.schoolexam.R.id.group_omr;
            androidx.constraintlayout.widget.Group groupOmr = ViewBindings.findChildViewById(rootView, id);
            if (groupOmr == null) {
                break missingId;
            }
            id = com.tortario.qanda.schoolexam.R.id.group_report;
            androidx.constraintlayout.widget.Group groupReport = ViewBindings.findChildViewById(rootView, id);
            if (groupReport == null) {
                break missingId;
            }
            id = com.tortario.qanda.schoolexam.R.id.menu_answer;
            android.widget.TextView menuAnswer = ViewBindings.findChildViewById(rootView, id);
            if (menuAnswer == null) {
                break missingId;
            }
            id = com.tortario.qanda.schoolexam.R.id.menu_answer_solution;
            android.widget.TextView menuAnswerSolution = ViewBindings.findChildViewById(rootView, id);
            if (menuAnswerSolution == null) {
                break missingId;
            }
            id = com.tortario.qanda.schoolexam.R.id.menu_exam_report;
            android.widget.TextView menuExamReport = ViewBindings.findChildViewById(rootView, id);
            if (menuExamReport == null) {
                break missingId;
            }
            id = com.tortario.qanda.schoolexam.R.id.menu_omr;
            android.widget.TextView menuOmr = ViewBindings.findChildViewById(rootView, id);
            if (menuOmr == null) {
                break missingId;
            }
            id = com.tortario.qanda.schoolexam.R.id.menu_submit;
            android.widget.TextView menuSubmit = ViewBindings.findChildViewById(rootView, id);
            if (menuSubmit == null) {
                break missingId;
            }
            id = com.tortario.qanda.schoolexam.R.id.more;
            android.widget.ImageView more = ViewBindings.findChildViewById(rootView, id);
            if (more == null) {
                break missingId;
            }
            id = com.tortario.qanda.schoolexam.R.id.navigation_button;
            android.widget.ImageView navigationButton = ViewBindings.findChildViewById(rootView, id);
            if (navigationButton == null) {
                break missingId;
            }
            id = com.tortario.qanda.schoolexam.R.id.progress_container;
            android.widget.FrameLayout progressContainer = ViewBindings.findChildViewById(rootView, id);
            if (progressContainer == null) {
                break missingId;
            }
            id = com.tortario.qanda.schoolexam.R.id.qnote;
            com.tortario.qanda.qnote.drawing.view.q_note.QNote qnote = ViewBindings.findChildViewById(rootView, id);
            if (qnote == null) {
                break missingId;
            }
            id = com.tortario.qanda.schoolexam.R.id.title;
            android.widget.TextView title = ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }
            id = com.tortario.qanda.schoolexam.R.id.toolbar;
            androidx.appcompat.widget.Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }
            id = com.tortario.qanda.schoolexam.R.id.toolbox;
            com.tortario.qanda.qnote.drawing.view.toolbox.DrawingToolboxView toolbox = ViewBindings.findChildViewById(rootView, id);
            if (toolbox == null) {
                break missingId;
            }
            // Reached only once all seventeen lookups have succeeded.
            return new ActivitySchoolExamNoteBinding((android.widget.FrameLayout) rootView, error, groupAnswer, groupMark, groupOmr, groupReport, menuAnswer, menuAnswerSolution, menuExamReport, menuOmr, menuSubmit, more, navigationButton, progressContainer, qnote, title, toolbar, toolbox);
        }
        // getResourceName turns the id into its package:type/name form, so the message names the
        // view as it is written in the XML.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
