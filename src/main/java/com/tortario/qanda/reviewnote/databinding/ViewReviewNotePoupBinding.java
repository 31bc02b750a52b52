/*
 * Binds a popup layout: an info text, a RecyclerView of notes, a bottom divider and an add-note
 * text inside a container. Its only factory inflates without a parent and lets the constructor
 * find all five views at once.
 */
package com.tortario.qanda.reviewnote.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import com.tortario.qanda.reviewnote.R;

/** View binding of view_review_note_poup.xml: the academy note's save-to-note popup (UiEventObserver). */
public final class ViewReviewNotePoupBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;
    @NonNull
    public final LinearLayout container;
    @NonNull
    public final TextView layoutInfo;
    @NonNull
    public final RecyclerView rvNotes;
    @NonNull
    public final View dividerBottom;
    @NonNull
    public final TextView tvAddNote;

    /**
     * Five lookups on the root, done once per inflation.
     */
    private ViewReviewNotePoupBinding(@NonNull FrameLayout rootView) {
        this.rootView = rootView;
        this.container = rootView.findViewById(R.id.container);
        this.layoutInfo = rootView.findViewById(R.id.layout_info);
        this.rvNotes = rootView.findViewById(R.id.rv_notes);
        this.dividerBottom = rootView.findViewById(R.id.divider_bottom);
        this.tvAddNote = rootView.findViewById(R.id.tv_add_note);
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ViewReviewNotePoupBinding inflate(@NonNull LayoutInflater inflater) {
        // With a null parent, the root's own layout_ attributes produce no LayoutParams and
        // nothing is attached. The root must be a FrameLayout for the cast.
        return new ViewReviewNotePoupBinding((FrameLayout) inflater.inflate(R.layout.view_review_note_poup, null, false));
    }
}
