/*
 * Binds the single-problem OMR layout, whose FrameLayout root holds two included parts: an answer
 * list and a writing pad for one subjective answer. The constructor finds each part's root by id
 * and wraps it in a small holder class, which then finds that part's own views. The whole tree is
 * resolved once, during inflate. There is no bind method, so inflate is the only entry point.
 */
package com.tortario.qanda.problemsolving.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import com.tortario.qanda.problemsolving.R;
import com.tortario.qanda.problemsolving.omr.OmrSubjectiveCanvas;

/**
 * View binding of view_single_omr.xml (SingleProblemOmrView): the answer list of several questions
 * (multipleOmr) and the writing pad of one subjective answer (singleSubjectiveOmr), one shown at a time.
 */
public final class ViewSingleOmrBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final MultipleOmr multipleOmr;

    @NonNull
    public final SingleSubjectiveOmr singleSubjectiveOmr;

    /**
     * requireViewById throws IllegalArgumentException when an id is absent, so a missing view in
     * either part stops construction before the binding exists.
     */
    private ViewSingleOmrBinding(@NonNull FrameLayout rootView) {
        this.rootView = rootView;
        // Each holder searches from its own part's root, so ids such as btn_pen are looked up only
        // inside that part.
        this.multipleOmr = new MultipleOmr(ViewCompat.requireViewById(rootView, R.id.multiple_omr));
        this.singleSubjectiveOmr = new SingleSubjectiveOmr(ViewCompat.requireViewById(rootView, R.id.single_subjective_omr));
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ViewSingleOmrBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // attachToRoot is false, so inflate returns the layout's root, which is then cast to
        // FrameLayout; a different root type throws ClassCastException. An attachToParent of true
        // needs a non-null parent.
        View root = inflater.inflate(R.layout.view_single_omr, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return new ViewSingleOmrBinding((FrameLayout) root);
    }

    /** The answer list with its drag bar. */
    public static final class MultipleOmr {
        @NonNull
        public final View root;
        @NonNull
        public final View frameTop;
        @NonNull
        public final FrameLayout frameLayout;
        @NonNull
        public final RecyclerView listOmr;

        /**
         * Package-private, so only the outer binding creates it. root is the view found under
         * multiple_omr, and the three children are looked up beneath it.
         */
        MultipleOmr(@NonNull View root) {
            this.root = root;
            this.frameTop = ViewCompat.requireViewById(root, R.id.frame_top);
            this.frameLayout = ViewCompat.requireViewById(root, R.id.frame_layout);
            this.listOmr = ViewCompat.requireViewById(root, R.id.list_omr);
        }
    }

    /** The writing pad of one subjective answer: its drag bar, tools, canvas and "don't know" row. */
    public static final class SingleSubjectiveOmr {
        @NonNull
        public final View root;
        @NonNull
        public final View container;
        @NonNull
        public final TextView tvQuestionNumber;
        @NonNull
        public final ImageView btnPen;
        @NonNull
        public final View penColored;
        @NonNull
        public final ImageView btnEraser;
        @NonNull
        public final ImageView btnClear;
        @NonNull
        public final TextView btnSubmit;
        @NonNull
        public final OmrSubjectiveCanvas canvasView;
        @NonNull
        public final View bottomUserUnknown;
        @NonNull
        public final CheckBox checkbox;

        /**
         * Package-private and built only by the outer binding, from the view found under
         * single_subjective_omr. All ten child views are required, and the first absent one throws
         * IllegalArgumentException.
         */
        SingleSubjectiveOmr(@NonNull View root) {
            this.root = root;
            this.container = ViewCompat.requireViewById(root, R.id.container);
            this.tvQuestionNumber = ViewCompat.requireViewById(root, R.id.tv_question_number);
            this.btnPen = ViewCompat.requireViewById(root, R.id.btn_pen);
            this.penColored = ViewCompat.requireViewById(root, R.id.pen_colored);
            this.btnEraser = ViewCompat.requireViewById(root, R.id.btn_eraser);
            this.btnClear = ViewCompat.requireViewById(root, R.id.btn_clear);
            this.btnSubmit = ViewCompat.requireViewById(root, R.id.btn_submit);
            // The canvas id in this part is canvas_view, while the expanded pad binding looks it
            // up as canvas.
            this.canvasView = ViewCompat.requireViewById(root, R.id.canvas_view);
            this.bottomUserUnknown = ViewCompat.requireViewById(root, R.id.bottom_user_unknown);
            this.checkbox = ViewCompat.requireViewById(root, R.id.checkbox);
        }
    }
}
