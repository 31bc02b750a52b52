/*
 * Binds the frag_study_record layout: twenty-one views plus the binding of an included
 * network-error layout, all held as final fields set once by the constructor, and the record view
 * model as the bindable variable. Instances come from the static inflate and bind methods, which
 * go through ViewDataBinding with the default DataBindingComponent. setViewModel is left to a
 * subclass, and getViewModel reads the field, returning null until a model is set.
 */
package com.tortario.timer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.google.android.material.button.MaterialButton;
import com.tortario.qanda.baseapp.databinding.LayoutNetworkErrorBinding;
import com.google.android.material.tabs.TabLayout;
import com.tortario.qanda.baseapp.ui.CircleImageView;
import com.tortario.timer.R;
import com.tortario.timer.presentation.subscreens.record.StudyRecordFragmentViewModel;

/**
 * Views of the study record tab: profile, status message, pokes, the selected day, the comparison graph and statistics.
 */
public abstract class FragStudyRecordBinding extends ViewDataBinding {
  @NonNull
  public final CircleImageView ivProfile;

  @NonNull
  public final TextView tvNickname;

  @NonNull
  public final TextView tvSchoolGrade;

  @NonNull
  public final TextView tvStudyMessage;

  @NonNull
  public final MaterialButton btnSetStatusMessage;

  @NonNull
  public final MaterialButton btnEditProfile;

  @NonNull
  public final TextView tvPokeCount;

  @NonNull
  public final MaterialButton btnPoke;

  @NonNull
  public final MaterialButton btnShare;

  @NonNull
  public final MaterialButton btnSelectDate;

  @NonNull
  public final TabLayout periodTabs;

  /**
   * pbMyRecord, pbPrecedenceRecord and pbAverageRecord are three separate ProgressBar views;
   * nothing in this class sets their progress.
   */
  @NonNull
  public final ProgressBar pbMyRecord;

  @NonNull
  public final ProgressBar pbPrecedenceRecord;

  @NonNull
  public final ProgressBar pbAverageRecord;

  @NonNull
  public final TextView tvGraphPlaceholder;

  @NonNull
  public final MaterialButton btnSetFromGraph;

  @NonNull
  public final TextView tvSchoolStatistics;

  @NonNull
  public final MaterialButton btnSetSchool;

  @NonNull
  public final TextView tvGradeStatistics;

  @NonNull
  public final MaterialButton btnSetGrade;

  /**
   * A separate ProgressBar from the three graph bars above.
   */
  @NonNull
  public final ProgressBar progress;

  /**
   * A nested binding, not a View: its views are reached through its own fields and its root
   * through getRoot().
   */
  @NonNull
  public final LayoutNetworkErrorBinding error;

  /**
   * Null until setViewModel runs.
   */
  @Bindable
  protected StudyRecordFragmentViewModel mViewModel;

  /**
   * The arguments are stored in the order given; a subclass must pass the twenty-two values in
   * this same order, with the included layout's binding last.
   */
  public FragStudyRecordBinding(Object _bindingComponent, View _root, int _localFieldCount, CircleImageView ivProfile, TextView tvNickname, TextView tvSchoolGrade, TextView tvStudyMessage, MaterialButton btnSetStatusMessage, MaterialButton btnEditProfile, TextView tvPokeCount, MaterialButton btnPoke, MaterialButton btnShare, MaterialButton btnSelectDate, TabLayout periodTabs, ProgressBar pbMyRecord, ProgressBar pbPrecedenceRecord, ProgressBar pbAverageRecord, TextView tvGraphPlaceholder, MaterialButton btnSetFromGraph, TextView tvSchoolStatistics, MaterialButton btnSetSchool, TextView tvGradeStatistics, MaterialButton btnSetGrade, ProgressBar progress, LayoutNetworkErrorBinding error) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivProfile = ivProfile;
    this.tvNickname = tvNickname;
    this.tvSchoolGrade = tvSchoolGrade;
    this.tvStudyMessage = tvStudyMessage;
    this.btnSetStatusMessage = btnSetStatusMessage;
    this.btnEditProfile = btnEditProfile;
    this.tvPokeCount = tvPokeCount;
    this.btnPoke = btnPoke;
    this.btnShare = btnShare;
    this.btnSelectDate = btnSelectDate;
    this.periodTabs = periodTabs;
    this.pbMyRecord = pbMyRecord;
    this.pbPrecedenceRecord = pbPrecedenceRecord;
    this.pbAverageRecord = pbAverageRecord;
    this.tvGraphPlaceholder = tvGraphPlaceholder;
    this.btnSetFromGraph = btnSetFromGraph;
    this.tvSchoolStatistics = tvSchoolStatistics;
    this.btnSetSchool = btnSetSchool;
    this.tvGradeStatistics = tvGradeStatistics;
    this.btnSetGrade = btnSetGrade;
    this.progress = progress;
    this.error = error;
  }

  public abstract void setViewModel(@Nullable StudyRecordFragmentViewModel viewModel);

  @Nullable
  public StudyRecordFragmentViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static FragStudyRecordBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot false the parent only supplies layout parameters, and the returned root is
    // not added to it.
    return ViewDataBinding.inflateInternal(inflater, R.layout.frag_study_record, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragStudyRecordBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attachment, so the root's layout parameters are not resolved against any
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragStudyRecordBinding bind(@NonNull View view) {
    // The view must already be the root of a frag_study_record layout for the cast to hold.
    return (FragStudyRecordBinding) ViewDataBinding.bind(DataBindingUtil.getDefaultComponent(), view, R.layout.frag_study_record);
  }
}
