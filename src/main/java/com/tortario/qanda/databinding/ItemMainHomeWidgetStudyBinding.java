package com.tortario.qanda.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import c5.j;

import com.tortario.qanda.domain.home.model.HomeWidgetContents;
import com.tortario.qanda.mainV2.home.ui.homeWidget.widget.TimerWidgetView;
import com.tortario.qanda.mainV2.ui.MainActivityViewModel;

/**
 * Base class for the study widget item. It adds four bindable variables to the five views.
 */
public abstract class ItemMainHomeWidgetStudyBinding extends j {
    /**
     * Argument order differs from field order, so callers must pass the views in exactly this
     * order.
     */
    public ItemMainHomeWidgetStudyBinding(Object _bindingComponent, View _root, ImageView iconImage, TextView titleText, TimerWidgetView timerView, TextView subtitleText,
            ConstraintLayout rootLayout) {
        super(2, _root, _bindingComponent);
        this.iconImage = iconImage;
        this.titleText = titleText;
        this.timerView = timerView;
        this.subtitleText = subtitleText;
        this.rootLayout = rootLayout;
    }

    /**
     * These variables have no setters in this class and stay null until assigned.
     */
    public MainActivityViewModel viewModel;

    public View.OnClickListener onItemClickListener;

    public HomeWidgetContents.HomeStudyGroup studyGroup;

    public View.OnClickListener onActionClickListener;

    @NonNull
    public final TextView subtitleText;

    @NonNull
    public final ConstraintLayout rootLayout;

    @NonNull
    public final ImageView iconImage;

    @NonNull
    public final TimerWidgetView timerView;

    @NonNull
    public final TextView titleText;


}
