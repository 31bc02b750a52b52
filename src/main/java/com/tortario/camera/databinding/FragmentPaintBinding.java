/*
 * Binds the paint fragment's layout to its root and twenty-three child views. These are the
 * question image, the drawing view, and the pen and highlighter mode buttons with their icons and
 * labels. They also include four pen and four highlighter colour buttons, three size buttons each
 * with its own container, and the complete button. inflate builds the layout unattached, adds it
 * to the parent when asked, and passes it to bind. bind looks up the ids in one fixed order, fails
 * on the first missing view, and casts each array slot by position into the constructor.
 */
package com.tortario.camera.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * View binding of fragment_paint.xml: drawing on the camera's picture (PaintFragment), written from the views the
 * fragment uses.
 */
public final class FragmentPaintBinding implements ViewBinding {
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootView;

    @NonNull
    public final android.widget.ImageView questionImageView;

    @NonNull
    public final com.tortario.qanda.baseapp.ui.camera.FreeDrawView freeDrawView;

    /**
     * The mode buttons are LinearLayouts. Their icon and label are bound separately as imgvPen and
     * txtvPen, and likewise for the highlighter.
     */
    @NonNull
    public final android.widget.LinearLayout penModeButton;

    @NonNull
    public final android.widget.ImageView imgvPen;

    @NonNull
    public final android.widget.TextView txtvPen;

    @NonNull
    public final android.widget.LinearLayout highlighterModeButton;

    @NonNull
    public final android.widget.ImageView imgvHighlighter;

    @NonNull
    public final android.widget.TextView txtvHighlighter;

    /**
     * The eight colour buttons share the CButton class and sit at slots 8 to 15 of found, with the
     * pens first and then the highlighters.
     */
    @NonNull
    public final com.tortario.qanda.baseapp.ui.CButton penBlack;

    @NonNull
    public final com.tortario.qanda.baseapp.ui.CButton penBlue;

    @NonNull
    public final com.tortario.qanda.baseapp.ui.CButton penYellow;

    @NonNull
    public final com.tortario.qanda.baseapp.ui.CButton penOrange;

    @NonNull
    public final com.tortario.qanda.baseapp.ui.CButton highliterGreen;

    @NonNull
    public final com.tortario.qanda.baseapp.ui.CButton highliterBlue;

    @NonNull
    public final com.tortario.qanda.baseapp.ui.CButton highliterYellow;

    @NonNull
    public final com.tortario.qanda.baseapp.ui.CButton highliterOrange;

    /**
     * Each size button has a container with its own id. The containers sit at slots 16, 18 and 20
     * of found, each followed directly by its button.
     */
    @NonNull
    public final android.widget.FrameLayout containerPenThin;

    @NonNull
    public final com.tortario.qanda.baseapp.ui.CButton penThin;

    @NonNull
    public final android.widget.FrameLayout containerPenMid;

    @NonNull
    public final com.tortario.qanda.baseapp.ui.CButton penMid;

    @NonNull
    public final android.widget.FrameLayout containerPenThick;

    @NonNull
    public final com.tortario.qanda.baseapp.ui.CButton penThick;

    /**
     * A TextView rather than a CButton, so any TextView subclass under button_complete is
     * accepted.
     */
    @NonNull
    public final android.widget.TextView buttonComplete;

    private FragmentPaintBinding(@NonNull androidx.constraintlayout.widget.ConstraintLayout rootView, @NonNull android.widget.ImageView questionImageView, @NonNull com.tortario.qanda.baseapp.ui.camera.FreeDrawView freeDrawView, @NonNull android.widget.LinearLayout penModeButton, @NonNull android.widget.ImageView imgvPen, @NonNull android.widget.TextView txtvPen, @NonNull android.widget.LinearLayout highlighterModeButton, @NonNull android.widget.ImageView imgvHighlighter, @NonNull android.widget.TextView txtvHighlighter, @NonNull com.tortario.qanda.baseapp.ui.CButton penBlack, @NonNull com.tortario.qanda.baseapp.ui.CButton penBlue, @NonNull com.tortario.qanda.baseapp.ui.CButton penYellow, @NonNull com.tortario.qanda.baseapp.ui.CButton penOrange, @NonNull com.tortario.qanda.baseapp.ui.CButton highliterGreen, @NonNull com.tortario.qanda.baseapp.ui.CButton highliterBlue, @NonNull com.tortario.qanda.baseapp.ui.CButton highliterYellow, @NonNull com.tortario.qanda.baseapp.ui.CButton highliterOrange, @NonNull android.widget.FrameLayout containerPenThin, @NonNull com.tortario.qanda.baseapp.ui.CButton penThin, @NonNull android.widget.FrameLayout containerPenMid, @NonNull com.tortario.qanda.baseapp.ui.CButton penMid, @NonNull android.widget.FrameLayout containerPenThick, @NonNull com.tortario.qanda.baseapp.ui.CButton penThick, @NonNull android.widget.TextView buttonComplete) {
        this.rootView = rootView;
        this.questionImageView = questionImageView;
        this.freeDrawView = freeDrawView;
        this.penModeButton = penModeButton;
        this.imgvPen = imgvPen;
        this.txtvPen = txtvPen;
        this.highlighterModeButton = highlighterModeButton;
        this.imgvHighlighter = imgvHighlighter;
        this.txtvHighlighter = txtvHighlighter;
        this.penBlack = penBlack;
        this.penBlue = penBlue;
        this.penYellow = penYellow;
        this.penOrange = penOrange;
        this.highliterGreen = highliterGreen;
        this.highliterBlue = highliterBlue;
        this.highliterYellow = highliterYellow;
        this.highliterOrange = highliterOrange;
        this.containerPenThin = containerPenThin;
        this.penThin = penThin;
        this.containerPenMid = containerPenMid;
        this.penMid = penMid;
        this.containerPenThick = containerPenThick;
        this.penThick = penThick;
        this.buttonComplete = buttonComplete;
    }

    @Override
    @NonNull
    public androidx.constraintlayout.widget.ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentPaintBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent and no attaching, so the root's XML layout parameters are not applied until it
        // is added to a parent.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentPaintBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(com.tortario.camera.R.layout.fragment_paint, parent, false);
        // There is no null check on parent, so true with a null parent throws a
        // NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentPaintBinding bind(@NonNull View rootView) {
        // Twenty-three ids whose positions fix the binding. For example, ids[19], pen_mid, is
        // stored in found[19] and cast to CButton for penMid. Inserting an id shifts every later
        // slot, so the casts and constructor arguments must move with it.
        int[] ids = {com.tortario.camera.R.id.question_image_view, com.tortario.camera.R.id.free_draw_view, com.tortario.camera.R.id.pen_mode_button, com.tortario.camera.R.id.imgv_pen, com.tortario.camera.R.id.txtv_pen, com.tortario.camera.R.id.highlighter_mode_button, com.tortario.camera.R.id.imgv_highlighter, com.tortario.camera.R.id.txtv_highlighter, com.tortario.camera.R.id.pen_black, com.tortario.camera.R.id.pen_blue, com.tortario.camera.R.id.pen_yellow, com.tortario.camera.R.id.pen_orange, com.tortario.camera.R.id.highliter_green, com.tortario.camera.R.id.highliter_blue, com.tortario.camera.R.id.highliter_yellow, com.tortario.camera.R.id.highliter_orange, com.tortario.camera.R.id.container_pen_thin, com.tortario.camera.R.id.pen_thin, com.tortario.camera.R.id.container_pen_mid, com.tortario.camera.R.id.pen_mid, com.tortario.camera.R.id.container_pen_thick, com.tortario.camera.R.id.pen_thick, com.tortario.camera.R.id.button_complete};
        View[] found = new View[ids.length];
        for (int i = 0; i < ids.length; i++) {
            // findChildViewById searches the root's descendants, not the root itself.
            found[i] = ViewBindings.findChildViewById(rootView, ids[i]);
            if (found[i] == null) {
                // The first missing id aborts the bind with its resource name; later ids are not
                // checked.
                throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(ids[i]));
            }
        }
        // Casting by slot means a view whose class differs from its field's type fails here with a
        // ClassCastException. For example, the view at slot 17, pen_thin, must be a CButton or a
        // subclass of it.
        return new FragmentPaintBinding((androidx.constraintlayout.widget.ConstraintLayout) rootView, (android.widget.ImageView) found[0], (com.tortario.qanda.baseapp.ui.camera.FreeDrawView) found[1], (android.widget.LinearLayout) found[2], (android.widget.ImageView) found[3], (android.widget.TextView) found[4], (android.widget.LinearLayout) found[5], (android.widget.ImageView) found[6], (android.widget.TextView) found[7], (com.tortario.qanda.baseapp.ui.CButton) found[8], (com.tortario.qanda.baseapp.ui.CButton) found[9], (com.tortario.qanda.baseapp.ui.CButton) found[10], (com.tortario.qanda.baseapp.ui.CButton) found[11], (com.tortario.qanda.baseapp.ui.CButton) found[12], (com.tortario.qanda.baseapp.ui.CButton) found[13], (com.tortario.qanda.baseapp.ui.CButton) found[14], (com.tortario.qanda.baseapp.ui.CButton) found[15], (android.widget.FrameLayout) found[16], (com.tortario.qanda.baseapp.ui.CButton) found[17], (android.widget.FrameLayout) found[18], (com.tortario.qanda.baseapp.ui.CButton) found[19], (android.widget.FrameLayout) found[20], (com.tortario.qanda.baseapp.ui.CButton) found[21], (android.widget.TextView) found[22]);
    }
}
