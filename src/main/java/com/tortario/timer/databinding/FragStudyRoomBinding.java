/*
 * Binds the frag_study_room layout: an app bar, the time and message texts, the tab layout, three
 * frame containers, the play button and a progress bar, all held as final fields, plus the study
 * room view model as the bindable variable. Instances come from the static inflate and bind
 * methods with the default DataBindingComponent. setViewModel and refreshTimerState are left to a
 * subclass, and getViewModel returns the stored model, which is null until set.
 */
package com.tortario.timer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.tabs.TabLayout;
import com.tortario.timer.R;
import com.tortario.timer.presentation.subscreens.study_room.StudyRoomViewModel;

/**
 * Views of the study room: today's total time, the status message, the remaining-time message, the study group tabs with the page container, and the play button.
 */
public abstract class FragStudyRoomBinding extends ViewDataBinding {
  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final TextView tvTotalTime;

  /**
   * Declared as a TextView, not a MaterialButton.
   */
  @NonNull
  public final TextView btnStudyMessageRecord;

  @NonNull
  public final TextView tvRemainingMessage;

  @NonNull
  public final TabLayout tabLayout;

  /**
   * contentContainer, container and containerBottomView are separate FrameLayouts; each is reached
   * only through its own field.
   */
  @NonNull
  public final FrameLayout contentContainer;

  @NonNull
  public final FrameLayout container;

  @NonNull
  public final FrameLayout containerBottomView;

  @NonNull
  public final MaterialButton btnPlay;

  @NonNull
  public final ProgressBar progress;

  /**
   * Null until setViewModel runs.
   */
  @Bindable
  protected StudyRoomViewModel mViewModel;

  /**
   * The views are stored in the order given; a subclass must pass them in this same order.
   */
  public FragStudyRoomBinding(Object _bindingComponent, View _root, int _localFieldCount, AppBarLayout appBar, TextView tvTotalTime, TextView btnStudyMessageRecord, TextView tvRemainingMessage, TabLayout tabLayout, FrameLayout contentContainer, FrameLayout container, FrameLayout containerBottomView, MaterialButton btnPlay, ProgressBar progress) {
    super(_bindingComponent, _root, _localFieldCount);
    this.appBar = appBar;
    this.tvTotalTime = tvTotalTime;
    this.btnStudyMessageRecord = btnStudyMessageRecord;
    this.tvRemainingMessage = tvRemainingMessage;
    this.tabLayout = tabLayout;
    this.contentContainer = contentContainer;
    this.container = container;
    this.containerBottomView = containerBottomView;
    this.btnPlay = btnPlay;
    this.progress = progress;
  }

  public abstract void setViewModel(@Nullable StudyRoomViewModel viewModel);

  @Nullable
  public StudyRoomViewModel getViewModel() {
    return mViewModel;
  }

  /**
   * Rebinds the timer views at once, without waiting for the next frame.
   */
  public abstract void refreshTimerState();

  @NonNull
  public static FragStudyRoomBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot false the parent only supplies layout parameters, and the returned root is
    // not added to it.
    return ViewDataBinding.inflateInternal(inflater, R.layout.frag_study_room, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragStudyRoomBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragStudyRoomBinding bind(@NonNull View view) {
    // The view must already be the root of a frag_study_room layout for the cast to hold.
    return (FragStudyRoomBinding) ViewDataBinding.bind(DataBindingUtil.getDefaultComponent(), view, R.layout.frag_study_room);
  }
}
