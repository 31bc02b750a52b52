package com.tortario.timer.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextSwitcher;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import c5.j;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.tabs.TabLayout;
import com.tortario.timer.presentation.subscreens.study_room.StudyRoomViewModel;

/**
 * Holds the study room views and view model. Besides setViewModel, subclasses must implement
 * refreshTimerState.
 */
public abstract class FragStudyRoomBinding extends j {

    @NonNull
    public final AppBarLayout appBar;

    @NonNull
    public final ImageView backgroundImage;

    @NonNull
    public final FrameLayout contentContainer;

    @NonNull
    public final FloatingActionButton fab;

    @NonNull
    public final FrameLayout leftPanel;

    @NonNull
    public final FrameLayout rightPanel;

    @NonNull
    public final ConstraintLayout rootConstraint;

    @NonNull
    public final FrameLayout bottomContainer;

    @NonNull
    public final View divider;

    @NonNull
    public final FrameLayout overlayContainer;

    @NonNull
    public final ProgressBar loadingIndicator;

    @NonNull
    public final TabLayout tabLayout;

    @NonNull
    public final TextSwitcher titleSwitcher;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final TextView subtitleText;

    @NonNull
    public final TextView counterText;

    public StudyRoomViewModel mViewModel;

    /**
     * Five FrameLayouts and three TextViews share types here. Argument order alone decides which
     * view each field gets, so a swap still compiles.
     */
    public FragStudyRoomBinding(Object _bindingComponent, View _root,
        AppBarLayout appBar, ImageView backgroundImage, FrameLayout contentContainer,
        FloatingActionButton fab, FrameLayout leftPanel, FrameLayout rightPanel,
        ConstraintLayout rootConstraint, FrameLayout bottomContainer, View divider,
        FrameLayout overlayContainer, ProgressBar loadingIndicator, TabLayout tabLayout,
        TextSwitcher titleSwitcher, TextView titleText, TextView subtitleText, TextView counterText
    ) {
        // Unlike the ranking page, which passes 1, this screen passes 6 as the first argument.
        super(6, _root, _bindingComponent);
        this.appBar = appBar;
        this.backgroundImage = backgroundImage;
        this.contentContainer = contentContainer;
        this.fab = fab;
        this.leftPanel = leftPanel;
        this.rightPanel = rightPanel;
        this.rootConstraint = rootConstraint;
        this.bottomContainer = bottomContainer;
        this.divider = divider;
        this.overlayContainer = overlayContainer;
        this.loadingIndicator = loadingIndicator;
        this.tabLayout = tabLayout;
        this.titleSwitcher = titleSwitcher;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.counterText = counterText;
    }

    public abstract void setViewModel(StudyRoomViewModel viewModel);

    public abstract void refreshTimerState();

}
