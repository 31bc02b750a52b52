/*
 * Binds activity_academy_note to typed fields. inflate inflates the layout and calls bind, which
 * looks up ten required views by id, fails on the first missing one and passes them to the private
 * constructor. The constructor also fetches three more views itself with findViewById on the root,
 * outside the required checks. The included error layout is wrapped in its own binding built from
 * the found view.
 */
package com.tortario.qanda.academy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.tortario.qanda.academy.R;
import com.tortario.qanda.baseapp.databinding.LayoutErrorBinding;
import com.tortario.qanda.qnote.drawing.view.q_note.QNote;
import com.tortario.qanda.qnote.drawing.view.toolbox.DrawingToolboxView;
import com.tortario.qanda.qnote.drawing.view.trackheader.TrackHeaderView;

/**
 * The academy note's layout (activity_academy_note): the views AcademyNoteActivity and its pieces bind.
 */
public final class ActivityAcademyNoteBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;
    @NonNull
    public final TextView title;
    @NonNull
    public final TextView menuNext;
    @NonNull
    public final TextView menuSaveNote;
    @NonNull
    public final ImageView ivNote;
    @NonNull
    public final TextView explanationText;
    @NonNull
    public final TextView submitText;
    @NonNull
    public final TextView menuSubmit;
    @NonNull
    public final TrackHeaderView trackHeaderView;
    @NonNull
    public final FrameLayout snackbarAnchor;
    @NonNull
    public final QNote qNote;
    @NonNull
    public final DrawingToolboxView toolboxView;
    @NonNull
    public final FrameLayout progressContainer;
    @NonNull
    public final LayoutErrorBinding error;

    private ActivityAcademyNoteBinding(@NonNull FrameLayout rootView, @NonNull TextView title,
            @NonNull TextView menuNext, @NonNull TextView submitText, @NonNull TextView menuSubmit, @NonNull TrackHeaderView trackHeaderView,
            @NonNull FrameLayout snackbarAnchor, @NonNull QNote qNote, @NonNull DrawingToolboxView toolboxView,
            @NonNull FrameLayout progressContainer, @NonNull LayoutErrorBinding error) {
        this.rootView = rootView;
        this.title = title;
        this.menuNext = menuNext;
        // These three are looked up on the root here in the constructor rather than taken from
        // bind's checked list.
        this.menuSaveNote = rootView.findViewById(R.id.menu_save_note);
        this.ivNote = rootView.findViewById(R.id.iv_note);
        this.explanationText = rootView.findViewById(R.id.explanation_text);
        this.submitText = submitText;
        this.menuSubmit = menuSubmit;
        this.trackHeaderView = trackHeaderView;
        this.snackbarAnchor = snackbarAnchor;
        this.qNote = qNote;
        this.toolboxView = toolboxView;
        this.progressContainer = progressContainer;
        this.error = error;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityAcademyNoteBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent and does not attach.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityAcademyNoteBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Inflated without attaching so the root still gets layout params from the parent. It is
        // added by hand only when asked, and that needs a non-null parent.
        View root = inflater.inflate(R.layout.activity_academy_note, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityAcademyNoteBinding bind(@NonNull View rootView) {
        // The order of these ids must match the indices and casts in the constructor call below:
        // views[0] is the title and views[9] is the error include.
        int[] ids = {R.id.title, R.id.menu_next, R.id.submit_text, R.id.menu_submit, R.id.track_header_view, R.id.snackbar_anchor,
                R.id.qnote, R.id.toolbox, R.id.progress_container, R.id.error};
        View[] views = new View[ids.length];
        for (int i = 0; i < ids.length; i++) {
            views[i] = ViewBindings.findChildViewById(rootView, ids[i]);
            if (views[i] == null) {
                // For example, if the toolbox is missing, the loop stops at i = 7 and the message
                // ends with that id's full resource name; views after it are not looked up.
                String missingId = rootView.getResources().getResourceName(ids[i]);
                throw new NullPointerException("Missing required view with ID: ".concat(missingId));
            }
        }
        // Each cast assumes the found view has the layout's type; a different type throws
        // ClassCastException here.
        return new ActivityAcademyNoteBinding((FrameLayout) rootView, (TextView) views[0], (TextView) views[1],
                (TextView) views[2], (TextView) views[3], (TrackHeaderView) views[4], (FrameLayout) views[5],
                (QNote) views[6], (DrawingToolboxView) views[7], (FrameLayout) views[8], LayoutErrorBinding.bind(views[9]));
    }
}
