/*
 * Holds typed references to the score report card's views so callers can set its texts and icon
 * without looking views up themselves. Either inflate overload creates the layout and hands it to
 * bind. bind finds the six child views by id and builds the binding only when all of them are
 * present; otherwise it throws, naming the first absent id. getRoot returns the LinearLayout the
 * card was inflated as, ready to be added to a parent or set as content.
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
 * View binding of layout_score_report.xml: the report card of the score result: the track's header and title, its subject icon, the correct, wrong and unmarked counts.
 */
public final class LayoutScoreReportBinding implements ViewBinding {
    /**
     * Returned by getRoot; bind casts the view it is given to LinearLayout, so a root of any other
     * type throws ClassCastException there.
     */
    @NonNull
    private final android.widget.LinearLayout rootView;
    @NonNull
    public final android.widget.TextView correctCount;
    @NonNull
    public final android.widget.TextView header;
    @NonNull
    public final android.widget.ImageView ivIcon;
    @NonNull
    public final android.widget.TextView title;
    @NonNull
    public final android.widget.TextView unmarkedCount;
    @NonNull
    public final android.widget.TextView wrongCount;
    /**
     * Private and reached only from bind after every lookup has returned a view, so no public
     * field is ever left null.
     */
    private LayoutScoreReportBinding(@NonNull android.widget.LinearLayout rootView, @NonNull android.widget.TextView correctCount, @NonNull android.widget.TextView header, @NonNull android.widget.ImageView ivIcon, @NonNull android.widget.TextView title, @NonNull android.widget.TextView unmarkedCount, @NonNull android.widget.TextView wrongCount) {
        this.rootView = rootView;
        this.correctCount = correctCount;
        this.header = header;
        this.ivIcon = ivIcon;
        this.title = title;
        this.unmarkedCount = unmarkedCount;
        this.wrongCount = wrongCount;
    }
    @Override
    @NonNull
    public android.widget.LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutScoreReportBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutScoreReportBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing false still lets the inflater use parent to build the root's layout params; the
        // addView below does the attaching, so attachToParent true needs a non-null parent.
        View root = inflater.inflate(com.tortario.qanda.schoolexam.R.layout.layout_score_report, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutScoreReportBinding bind(@NonNull View rootView) {
        int id;
        // Each lookup stores its id in id before searching, and the first null breaks out of this
        // block with id naming that view. For example, if report_title is absent, correct_count,
        // report_header and iv_icon are found, id holds R.id.report_title, and the message ends in
        // report_title.
        missingId: {
            id = com.tortario.qanda.schoolexam.R.id.correct_count;
            // ViewBindings.findChildViewById searches the root's descendants, not the root itself.
            android.widget.TextView correctCount = ViewBindings.findChildViewById(rootView, id);
            if (correctCount == null) {
                break missingId;
            }
            id = com.tortario.qanda.schoolexam.R.id.report_header;
            android.widget.TextView header = ViewBindings.findChildViewById(rootView, id);
            if (header == null) {
                break missingId;
            }
            id = com.tortario.qanda.schoolexam.R.id.iv_icon;
            android.widget.ImageView ivIcon = ViewBindings.findChildViewById(rootView, id);
            if (ivIcon == null) {
                break missingId;
            }
            id = com.tortario.qanda.schoolexam.R.id.report_title;
            android.widget.TextView title = ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }
            id = com.tortario.qanda.schoolexam.R.id.unmarked_count;
            android.widget.TextView unmarkedCount = ViewBindings.findChildViewById(rootView, id);
            if (unmarkedCount == null) {
                break missingId;
            }
            id = com.tortario.qanda.schoolexam.R.id.wrong_count;
            android.widget.TextView wrongCount = ViewBindings.findChildViewById(rootView, id);
            if (wrongCount == null) {
                break missingId;
            }
            return new LayoutScoreReportBinding((android.widget.LinearLayout) rootView, correctCount, header, ivIcon, title, unmarkedCount, wrongCount);
        }
        // getResourceName gives the full "package:type/entry" name, so the message names the
        // absent view exactly.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
