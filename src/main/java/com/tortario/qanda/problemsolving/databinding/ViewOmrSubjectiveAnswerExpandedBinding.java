/*
 * Holds typed references to every view of the expanded subjective answer pad, which has a
 * LinearLayout root: the number label, the pen, eraser, clear and submit controls, the drawing
 * canvas and the answer image. The two shorter inflate overloads end in the three-argument one,
 * which inflates the layout and hands its root to bind. bind can also be called on a view that is
 * already inflated. It looks up each view in a fixed order and either returns a binding with every
 * field set or throws.
 */
package com.tortario.qanda.problemsolving.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
/**
 * View binding of view_omr_subjective_answer_expanded.xml: the writing pad of one subjective OMR answer (OmrSubjectiveAnswerExpandedView): the drag bar with the question number, pen, eraser, clear and done buttons, the canvas and the answer image.
 */
public final class ViewOmrSubjectiveAnswerExpandedBinding implements ViewBinding {
    @NonNull
    private final android.widget.LinearLayout rootView;
    @NonNull
    public final android.widget.ImageView btnClear;
    @NonNull
    public final android.widget.ImageView btnEraser;
    @NonNull
    public final android.widget.ImageView btnPen;
    @NonNull
    public final android.widget.TextView btnSubmit;
    @NonNull
    public final com.tortario.qanda.problemsolving.omr.OmrSubjectiveCanvas canvas;
    @NonNull
    public final android.view.View container;
    @NonNull
    public final android.widget.ImageView ivAnswer;
    @NonNull
    public final android.view.View penColored;
    @NonNull
    public final android.widget.TextView tvNumber;
    /**
     * Private, so bind is the only caller, and it passes only views it has already checked for
     * null.
     */
    private ViewOmrSubjectiveAnswerExpandedBinding(@NonNull android.widget.LinearLayout rootView, @NonNull android.widget.ImageView btnClear, @NonNull android.widget.ImageView btnEraser, @NonNull android.widget.ImageView btnPen, @NonNull android.widget.TextView btnSubmit, @NonNull com.tortario.qanda.problemsolving.omr.OmrSubjectiveCanvas canvas, @NonNull android.view.View container, @NonNull android.widget.ImageView ivAnswer, @NonNull android.view.View penColored, @NonNull android.widget.TextView tvNumber) {
        this.rootView = rootView;
        this.btnClear = btnClear;
        this.btnEraser = btnEraser;
        this.btnPen = btnPen;
        this.btnSubmit = btnSubmit;
        this.canvas = canvas;
        this.container = container;
        this.ivAnswer = ivAnswer;
        this.penColored = penColored;
        this.tvNumber = tvNumber;
    }
    @Override
    @NonNull
    public android.widget.LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with no parent and without attaching, so the caller adds the root to a hierarchy
     * itself. With no parent, the inflater does not apply the layout parameters of the layout's
     * root.
     */
    @NonNull
    public static ViewOmrSubjectiveAnswerExpandedBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflates the layout into parent (the view that hosts it).
     */
    @NonNull
    public static ViewOmrSubjectiveAnswerExpandedBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return inflate(inflater, parent, true);
    }

    /**
     * Inflating with attachToRoot false makes inflate return the layout's own root instead of
     * parent, and bind needs that root; addView then attaches it when asked. An attachToParent of
     * true needs a non-null parent.
     */
    @NonNull
    public static ViewOmrSubjectiveAnswerExpandedBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(com.tortario.qanda.problemsolving.R.layout.view_omr_subjective_answer_expanded, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ViewOmrSubjectiveAnswerExpandedBinding bind(@NonNull View rootView) {
        // id always holds the id looked up last, so after a break it names the view that was not
        // found.
        int id;
        // Each lookup leaves this labeled block at the first missing view. Reaching the return
        // means all nine views were found.
        missingId: {
            id = com.tortario.qanda.problemsolving.R.id.btn_clear;
            android.widget.ImageView btnClear = ViewBindings.findChildViewById(rootView, id);
            if (btnClear == null) {
                break missingId;
            }
            id = com.tortario.qanda.problemsolving.R.id.btn_eraser;
            android.widget.ImageView btnEraser = ViewBindings.findChildViewById(rootView, id);
            if (btnEraser == null) {
                break missingId;
            }
            id = com.tortario.qanda.problemsolving.R.id.btn_pen;
            android.widget.ImageView btnPen = ViewBindings.findChildViewById(rootView, id);
            if (btnPen == null) {
                break missingId;
            }
            id = com.tortario.qanda.problemsolving.R.id.btn_submit;
            android.widget.TextView btnSubmit = ViewBindings.findChildViewById(rootView, id);
            if (btnSubmit == null) {
                break missingId;
            }
            id = com.tortario.qanda.problemsolving.R.id.canvas;
            // findChildViewById is generic, so the variable it is assigned to types the result. A
            // view of another class under this id throws ClassCastException here rather than
            // giving null.
            com.tortario.qanda.problemsolving.omr.OmrSubjectiveCanvas canvas = ViewBindings.findChildViewById(rootView, id);
            if (canvas == null) {
                break missingId;
            }
            id = com.tortario.qanda.problemsolving.R.id.container;
            android.view.View container = ViewBindings.findChildViewById(rootView, id);
            if (container == null) {
                break missingId;
            }
            id = com.tortario.qanda.problemsolving.R.id.iv_answer;
            android.widget.ImageView ivAnswer = ViewBindings.findChildViewById(rootView, id);
            if (ivAnswer == null) {
                break missingId;
            }
            id = com.tortario.qanda.problemsolving.R.id.pen_colored;
            android.view.View penColored = ViewBindings.findChildViewById(rootView, id);
            if (penColored == null) {
                break missingId;
            }
            id = com.tortario.qanda.problemsolving.R.id.tv_number;
            android.widget.TextView tvNumber = ViewBindings.findChildViewById(rootView, id);
            if (tvNumber == null) {
                break missingId;
            }
            // The layout's root must be a LinearLayout, or this cast throws ClassCastException.
            return new ViewOmrSubjectiveAnswerExpandedBinding((android.widget.LinearLayout) rootView, btnClear, btnEraser, btnPen, btnSubmit, canvas, container, ivAnswer, penColored, tvNumber);
        }
        // getResourceName returns the package:type/entry form. If btn_pen were the first missing
        // view, the message would end with :id/btn_pen, after the package name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
