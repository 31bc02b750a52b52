/*
 * Wraps one inflated row made of a colour image, a note name and an action label. The constructor
 * looks the three views up once on the root, so the binding can be kept and its fields set again
 * each time the row shows another note.
 */
package com.tortario.qanda.reviewnote.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.tortario.qanda.reviewnote.R;

/** View binding of item_review_note.xml: a note of the academy note's save-to-note popup (SaveNoteSelectionAdapter). */
public final class ItemReviewNoteBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final ImageView ivColor;
    @NonNull
    public final TextView tvNoteName;
    @NonNull
    public final TextView tvAction;

    /**
     * Private, so inflate is the only way in. It does its own lookups instead of taking the views
     * as arguments.
     */
    private ItemReviewNoteBinding(@NonNull LinearLayout rootView) {
        this.rootView = rootView;
        this.ivColor = rootView.findViewById(R.id.iv_color);
        this.tvNoteName = rootView.findViewById(R.id.tv_note_name);
        this.tvAction = rootView.findViewById(R.id.tv_action);
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemReviewNoteBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.item_review_note, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // The root must be a LinearLayout for this cast to succeed.
        return new ItemReviewNoteBinding((LinearLayout) root);
    }
}
