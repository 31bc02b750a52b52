/*
 * Binds the more popup's layout: a container, two text buttons and a CustomSwitch. inflate builds
 * the tree and passes it to bind. bind checks for switch_finger, and then the constructor looks up
 * all four views once. Callers wire the buttons and the switch through the fields.
 */
package com.tortario.qanda.reviewnote.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.tortario.qanda.qnote.drawing.view.toolbox.CustomSwitch;
import com.tortario.qanda.reviewnote.R;

/**
 * View binding of view_more_popup.xml: the note screen's more popup (collectMorePopup): the finger drawing switch,
 * save as image, manage the page.
 */
public final class ViewMorePopupBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;
    @NonNull
    public final LinearLayout container;
    @NonNull
    public final TextView manageReviewNoteBtn;
    @NonNull
    public final TextView saveAsImageBtn;
    @NonNull
    public final CustomSwitch switchFinger;

    /**
     * Private and reached only through bind, which has already checked one of the four ids.
     */
    private ViewMorePopupBinding(@NonNull FrameLayout rootView) {
        this.rootView = rootView;
        this.container = rootView.findViewById(R.id.container);
        this.manageReviewNoteBtn = rootView.findViewById(R.id.manage_review_note_btn);
        this.saveAsImageBtn = rootView.findViewById(R.id.save_as_image_btn);
        this.switchFinger = rootView.findViewById(R.id.switch_finger);
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ViewMorePopupBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the root is left unattached and gets no LayoutParams from a parent.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ViewMorePopupBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.view_more_popup, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ViewMorePopupBinding bind(@NonNull View rootView) {
        // This check covers switch_finger alone; the constructor then looks up all four ids.
        if (rootView.findViewById(R.id.switch_finger) == null) throw new NullPointerException("Missing required view: switch_finger");
        // The root must be a FrameLayout for the cast.
        return new ViewMorePopupBinding((FrameLayout) rootView);
    }
}
