/*
 * Holds direct references to the chat report screen's views, so callers do not repeat lookups. A
 * caller builds it once through inflate and uses getRoot as the fragment's view. It then fills
 * reasonListLayout and wires submitButton through the public fields.
 */
package com.tortario.qanda.baseapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.tortario.qanda.baseapp.R;

/**
 * View binding of fragment_chat_report (ChatReportFragment): the scrolling page, its content, the list the reason rows
 * are added to, and the submit button.
 */
public final class FragmentChatReportBinding implements ViewBinding {
    @NonNull
    private final ScrollView rootView;
    @NonNull
    public final LinearLayout contentLayout;
    @NonNull
    public final LinearLayout reasonListLayout;
    @NonNull
    public final Button submitButton;

    private FragmentChatReportBinding(@NonNull ScrollView rootView, @NonNull LinearLayout contentLayout,
            @NonNull LinearLayout reasonListLayout, @NonNull Button submitButton) {
        this.rootView = rootView;
        this.contentLayout = contentLayout;
        this.reasonListLayout = reasonListLayout;
        this.submitButton = submitButton;
    }

    @Override
    @NonNull
    public ScrollView getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentChatReportBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Always inflates detached, so the parent's layout params are still applied. The view is
        // added by hand only when attachToParent is true, and then parent must not be null.
        View root = inflater.inflate(R.layout.fragment_chat_report, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // The layout's root must be a ScrollView, or this cast throws ClassCastException.
        return new FragmentChatReportBinding((ScrollView) root, root.findViewById(R.id.contentLayout),
                root.findViewById(R.id.reasonListLayout), root.findViewById(R.id.submitButton));
    }
}
