/*
 * Holds the page popup's views. Both inflate overloads create the layout unattached and pass the
 * root, cast to LinearLayout, to the constructor. The constructor requires four child ids in field
 * order and throws IllegalArgumentException at the first one absent.
 */
package com.tortario.qanda.qnote.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import com.tortario.qanda.qnote.R;
import com.tortario.qanda.qnote.drawing.view.toolbox.CustomSwitch;

/** View binding of view_track_header_page_popup.xml: the "unsolved only" switch, the empty notice, the pages. */
public final class ViewTrackHeaderPagePopupBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;
    /**
     * Typed as plain View, so any widget with this id fits; the switch itself is the separate
     * field below.
     */
    @NonNull
    public final View groupUnsolovedOnly;
    @NonNull
    public final CustomSwitch switchUnsolvedOnly;
    @NonNull
    public final TextView tvNoContents;
    @NonNull
    public final RecyclerView rvPages;

    private ViewTrackHeaderPagePopupBinding(@NonNull LinearLayout rootView) {
        this.rootView = rootView;
        this.groupUnsolovedOnly = ViewCompat.requireViewById(rootView, R.id.group_unsoloved_only);
        this.switchUnsolvedOnly = ViewCompat.requireViewById(rootView, R.id.switch_unsolved_only);
        this.tvNoContents = ViewCompat.requireViewById(rootView, R.id.tv_no_contents);
        this.rvPages = ViewCompat.requireViewById(rootView, R.id.rv_pages);
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ViewTrackHeaderPagePopupBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent the root gets no layout params, so its layout_ attributes are dropped and
        // the caller must size it.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ViewTrackHeaderPagePopupBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Returning the layout root, not the parent, is what the cast below relies on; a null
        // parent with attachToParent true throws NullPointerException at addView.
        View root = inflater.inflate(R.layout.view_track_header_page_popup, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return new ViewTrackHeaderPagePopupBinding((LinearLayout) root);
    }
}
