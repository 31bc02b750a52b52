package com.tortario.timer.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;

import c5.j;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.tabs.TabLayout;
import com.tortario.qanda.baseapp.databinding.LayoutErrorBinding;
import com.tortario.qanda.baseapp.ui.CircleImageView;
import com.tortario.timer.presentation.subscreens.record.StudyRecordFragmentViewModel;

/**
 * Holds the record screen's views. errorLayout is a nested binding rather than a View.
 */
public abstract class FragStudyRecordBinding extends j {

    @NonNull
    public final ImageView closeButton;

    @NonNull
    public final ImageView shareButton;

    @NonNull
    public final ImageView helpIcon;

    @NonNull
    public final MaterialButton dayTab;

    @NonNull
    public final MaterialButton weekTab;

    @NonNull
    public final MaterialButton monthTab;

    @NonNull
    public final MaterialButton yearTab;

    @NonNull
    public final ImageView emptyIcon;

    @NonNull
    public final LayoutErrorBinding errorLayout;

    @NonNull
    public final ImageView profileBadge;

    @NonNull
    public final CircleImageView profileImage;

    @NonNull
    public final ImageView trophyIcon;

    @NonNull
    public final ProgressBar loadingProgress;

    @NonNull
    public final TabLayout periodTabs;

    @NonNull
    public final TextView totalTimeText;

    @NonNull
    public final TextView streakText;

    @NonNull
    public final TextView averageText;

    @NonNull
    public final TextView goalText;

    @NonNull
    public final TextView rankText;

    @NonNull
    public final TextView dateText;

    /**
     * This is a plain public field. The subclass's setViewModel is the path that also marks the
     * model dirty.
     */
    public StudyRecordFragmentViewModel mViewModel;

    /**
     * Each argument lands in the field at the same position. Many neighbours share a type
     * (ImageView, MaterialButton, TextView), so a swapped argument still compiles but binds the
     * wrong view.
     */
    public FragStudyRecordBinding(Object _bindingComponent, View _root,
        ImageView closeButton, ImageView shareButton, ImageView helpIcon, MaterialButton dayTab,
        MaterialButton weekTab, MaterialButton monthTab, MaterialButton yearTab, ImageView emptyIcon,
        LayoutErrorBinding errorLayout, ImageView profileBadge, CircleImageView profileImage,
        ImageView trophyIcon, ProgressBar loadingProgress, TabLayout periodTabs, TextView totalTimeText,
        TextView streakText, TextView averageText, TextView goalText, TextView rankText,
        TextView dateText
    ) {
        super(31, _root, _bindingComponent);
        this.closeButton = closeButton;
        this.shareButton = shareButton;
        this.helpIcon = helpIcon;
        this.dayTab = dayTab;
        this.weekTab = weekTab;
        this.monthTab = monthTab;
        this.yearTab = yearTab;
        this.emptyIcon = emptyIcon;
        this.errorLayout = errorLayout;
        this.profileBadge = profileBadge;
        this.profileImage = profileImage;
        this.trophyIcon = trophyIcon;
        this.loadingProgress = loadingProgress;
        this.periodTabs = periodTabs;
        this.totalTimeText = totalTimeText;
        this.streakText = streakText;
        this.averageText = averageText;
        this.goalText = goalText;
        this.rankText = rankText;
        this.dateText = dateText;
    }

    public abstract void setViewModel(StudyRecordFragmentViewModel viewModel);

}
