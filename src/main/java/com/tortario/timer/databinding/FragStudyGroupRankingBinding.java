package com.tortario.timer.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import c5.j;

import com.tortario.timer.presentation.subscreens.study_room.viewpager.StudyGroupRankingPageViewModel;

/**
 * Holds the ranking page views and its view model. The subclass reads the view model's response
 * state to choose between rankingList and scrollContainer.
 */
public abstract class FragStudyGroupRankingBinding extends j {

    @NonNull
    public final FrameLayout frameContainer;

    @NonNull
    public final ImageView rankingImage;

    @NonNull
    public final RecyclerView rankingList;

    @NonNull
    public final NestedScrollView scrollContainer;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final TextView subtitleText;

    @NonNull
    public final TextView emptyText;

    /**
     * This field is public and not final. setViewModel in the subclass both stores the model and
     * marks it dirty, so assign it through setViewModel.
     */
    public StudyGroupRankingPageViewModel mViewModel;

    public FragStudyGroupRankingBinding(Object _bindingComponent, View _root,
        FrameLayout frameContainer, ImageView rankingImage, RecyclerView rankingList,
        NestedScrollView scrollContainer, TextView titleText, TextView subtitleText, TextView emptyText
    ) {
        super(1, _root, _bindingComponent);
        this.frameContainer = frameContainer;
        this.rankingImage = rankingImage;
        this.rankingList = rankingList;
        this.scrollContainer = scrollContainer;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.emptyText = emptyText;
    }

    public abstract void setViewModel(StudyGroupRankingPageViewModel viewModel);

}
