/*
 * Holds a ScrollView root together with the report result's title, reason, date and description
 * texts, a loading ProgressBar and a ConstraintLayout Group. Instances come only from the public
 * constructor, which stores the views the caller passes exactly as given.
 */
package com.tortario.qanda.databinding;

import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;

/**
 * View binding of fragment_chat_report_result.xml (ChatReportResultFragment, which finds the views itself and passes
 * them here): a filed report's reason and date, with its loading view.
 */
public final class FragmentChatReportResultBinding implements ViewBinding {
    @NonNull
    private final ScrollView rootView;
    /**
     * contentView is a Group, so setting its visibility applies to every view it references,
     * letting the content be shown or hidden as one, opposite loadingView.
     */
    @NonNull
    public final Group contentView;
    @NonNull
    public final TextView dateText;
    @NonNull
    public final TextView descriptionText;
    @NonNull
    public final ProgressBar loadingView;
    @NonNull
    public final TextView reasonText;
    @NonNull
    public final TextView titleText;

    public FragmentChatReportResultBinding(@NonNull ScrollView rootView, @NonNull Group contentView,
            @NonNull TextView dateText, @NonNull TextView descriptionText, @NonNull ProgressBar loadingView,
            @NonNull TextView reasonText, @NonNull TextView titleText) {
        this.rootView = rootView;
        this.contentView = contentView;
        this.dateText = dateText;
        this.descriptionText = descriptionText;
        this.loadingView = loadingView;
        this.reasonText = reasonText;
        this.titleText = titleText;
    }

    @Override
    @NonNull
    public ScrollView getRoot() {
        return rootView;
    }
}
