/*
 * Exposes the source feedback screen's toolbar and web page from its root LinearLayout, resolved
 * once when the binding is built. The toolbar arrives as a nested binding that casts the included
 * view to Toolbar and finds its title inside it. inflate is the only public way in and returns a
 * detached tree.
 */
package com.tortario.qanda.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import com.tortario.qanda.R;
import com.tortario.qanda.baseapp.ui.webview.QandaWebView;

/**
 * View binding of activity_source_feedback.xml: the toolbar (with its title) and the feedback page. Written from its
 * caller, SourceFeedbackActivity.
 */
public final class ActivitySourceFeedbackBinding implements ViewBinding {
    @NonNull private final LinearLayout rootView;
    @NonNull public final SourceFeedbackToolbar sourceFeedbackToolbar;
    @NonNull public final QandaWebView sourceFeedbackWebview;

    private ActivitySourceFeedbackBinding(@NonNull LinearLayout rootView) {
        this.rootView = rootView;
        // The include has to be present. A null lookup makes the nested constructor throw
        // NullPointerException when it searches for the title.
        this.sourceFeedbackToolbar = new SourceFeedbackToolbar(rootView.findViewById(R.id.source_feedback_toolbar));
        // Stored as findViewById returns it, with no null check.
        this.sourceFeedbackWebview = rootView.findViewById(R.id.source_feedback_webview);
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivitySourceFeedbackBinding inflate(@NonNull LayoutInflater inflater) {
        // ClassCastException is thrown unless the layout root is a LinearLayout.
        return new ActivitySourceFeedbackBinding(
                (LinearLayout) inflater.inflate(R.layout.activity_source_feedback, null, false));
    }

    /** The included toolbar_basic.xml: the toolbar and its title. */
    public static final class SourceFeedbackToolbar implements ViewBinding {
        @NonNull private final Toolbar rootView;
        @NonNull public final TextView toolbarTitle;

        /**
         * Package-private, so only code in this package builds it. The cast throws
         * ClassCastException if the view is not a Toolbar.
         */
        SourceFeedbackToolbar(@NonNull View rootView) {
            this.rootView = (Toolbar) rootView;
            // Searches the parameter view, which is the toolbar, so only a title inside the
            // toolbar matches.
            this.toolbarTitle = rootView.findViewById(R.id.toolbar_title);
        }

        @Override
        @NonNull
        public Toolbar getRoot() {
            return rootView;
        }
    }
}
