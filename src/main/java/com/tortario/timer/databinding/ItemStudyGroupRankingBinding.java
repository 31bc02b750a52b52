/*
 * Binds one row of the item_study_group_ranking layout: seven views held as final fields and a
 * StudyGroupRankingEntity as the bindable variable. Rows are created with inflate or wrapped
 * around an existing view with bind, both using the default DataBindingComponent. setEntity is
 * left to a subclass, and getEntity returns the stored entity, which is null until one is set.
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
import com.airbnb.lottie.LottieAnimationView;
import com.tortario.qanda.baseapp.ui.CircleImageView;
import com.tortario.timer.R;
import com.tortario.timer.domain.entity.study_group.ranking.StudyGroupRankingEntity;

/**
 * Row for one ranking entity: medal, avatar, nickname, and either the days since the member last studied or today's study time.
 */
public abstract class ItemStudyGroupRankingBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout rowRoot;

  @NonNull
  public final ImageView ivMedal;

  @NonNull
  public final CircleImageView ivProfile;

  @NonNull
  public final TextView tvNickname;

  /**
   * tvDaysBefore and tvStudyTime are separate views; which one a row shows is not decided in this
   * class.
   */
  @NonNull
  public final TextView tvDaysBefore;

  @NonNull
  public final TextView tvStudyTime;

  /**
   * A Lottie animation view; nothing in this class starts or stops it.
   */
  @NonNull
  public final LottieAnimationView lottiePoke;

  @Bindable
  protected StudyGroupRankingEntity mEntity;

  /**
   * The views are stored in the order given; a subclass must pass them in this same order.
   */
  public ItemStudyGroupRankingBinding(Object _bindingComponent, View _root, int _localFieldCount, LinearLayout rowRoot, ImageView ivMedal, CircleImageView ivProfile, TextView tvNickname, TextView tvDaysBefore, TextView tvStudyTime, LottieAnimationView lottiePoke) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rowRoot = rowRoot;
    this.ivMedal = ivMedal;
    this.ivProfile = ivProfile;
    this.tvNickname = tvNickname;
    this.tvDaysBefore = tvDaysBefore;
    this.tvStudyTime = tvStudyTime;
    this.lottiePoke = lottiePoke;
  }

  public abstract void setEntity(@Nullable StudyGroupRankingEntity entity);

  @Nullable
  public StudyGroupRankingEntity getEntity() {
    return mEntity;
  }

  @NonNull
  public static ItemStudyGroupRankingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // For a RecyclerView row the list is passed as parent with attachToRoot false, so the row gets
    // the list's layout parameters and the RecyclerView adds it itself.
    return ViewDataBinding.inflateInternal(inflater, R.layout.item_study_group_ranking, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ItemStudyGroupRankingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemStudyGroupRankingBinding bind(@NonNull View view) {
    return (ItemStudyGroupRankingBinding) ViewDataBinding.bind(DataBindingUtil.getDefaultComponent(), view, R.layout.item_study_group_ranking);
  }
}
