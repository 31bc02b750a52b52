/*
 * Holds the views of the frag_study_group_ranking layout as final fields and the page view model
 * as its one bindable variable. The static inflate and bind methods create the binding through
 * ViewDataBinding with the default DataBindingComponent and return it as this abstract type.
 * FragStudyGroupRankingBindingImpl fills the fields from its bindings array and implements
 * setViewModel, which stores the model and schedules a rebind. getViewModel only reads the field.
 */
package com.tortario.timer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import com.google.android.material.button.MaterialButton;
import com.tortario.timer.R;
import com.tortario.timer.presentation.subscreens.study_room.viewpager.StudyGroupRankingPageViewModel;

/**
 * Views of a study group ranking page: the ranking list, and the placeholder shown when the group has no ranking yet (icon, title, description and the button to complete the profile).
 */
public abstract class FragStudyGroupRankingBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView rankingList;

  @NonNull
  public final LinearLayout placeholder;

  @NonNull
  public final ImageView icNotFound;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final MaterialButton profileButton;

  @NonNull
  public final TextView emptyText;

  /**
   * Null until setViewModel runs; the binding pass treats a null model as having no state, which
   * leaves the list shown and the placeholder hidden.
   */
  @Bindable
  protected StudyGroupRankingPageViewModel mViewModel;

  /**
   * The views are stored exactly as passed; the subclass casts them from slots 1 to 7 in this
   * order, so reordering the parameters must be matched there.
   */
  public FragStudyGroupRankingBinding(Object _bindingComponent, View _root, int _localFieldCount, RecyclerView rankingList, LinearLayout placeholder, ImageView icNotFound, TextView titleText, TextView subtitleText, MaterialButton profileButton, TextView emptyText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rankingList = rankingList;
    this.placeholder = placeholder;
    this.icNotFound = icNotFound;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.profileButton = profileButton;
    this.emptyText = emptyText;
  }

  public abstract void setViewModel(@Nullable StudyGroupRankingPageViewModel viewModel);

  @Nullable
  public StudyGroupRankingPageViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static FragStudyGroupRankingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot false the parent only supplies layout parameters, and the returned root is
    // not added to it.
    return ViewDataBinding.inflateInternal(inflater, R.layout.frag_study_group_ranking, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragStudyGroupRankingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragStudyGroupRankingBinding bind(@NonNull View view) {
    // The cast relies on the binding registered for this layout id being a
    // FragStudyGroupRankingBinding, so the view must be the root of that layout.
    return (FragStudyGroupRankingBinding) ViewDataBinding.bind(DataBindingUtil.getDefaultComponent(), view, R.layout.frag_study_group_ranking);
  }
}
