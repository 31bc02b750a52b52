/*
 * Binds the item_study_group_ranking_footer layout, which exposes only the load-more button and
 * declares no bindable variable, so the binding carries no data. Click handling on
 * btnBottomRankingLoadMore is attached outside this class.
 */
package com.tortario.timer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.google.android.material.button.MaterialButton;
import com.tortario.timer.R;

/**
 * Footer of a study group ranking: the load-more button.
 */
public abstract class ItemStudyGroupRankingFooterBinding extends ViewDataBinding {
  @NonNull
  public final MaterialButton btnBottomRankingLoadMore;

  /**
   * The local field count is passed through unchanged; ItemStudyGroupRankingFooterBindingImpl
   * passes 0, as it observes nothing.
   */
  public ItemStudyGroupRankingFooterBinding(Object _bindingComponent, View _root, int _localFieldCount, MaterialButton btnBottomRankingLoadMore) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnBottomRankingLoadMore = btnBottomRankingLoadMore;
  }

  @NonNull
  public static ItemStudyGroupRankingFooterBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot false the parent only supplies layout parameters, and the returned root is
    // not added to it.
    return ViewDataBinding.inflateInternal(inflater, R.layout.item_study_group_ranking_footer, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ItemStudyGroupRankingFooterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemStudyGroupRankingFooterBinding bind(@NonNull View view) {
    // The view must already be the root of a footer layout for the cast to hold.
    return (ItemStudyGroupRankingFooterBinding) ViewDataBinding.bind(DataBindingUtil.getDefaultComponent(), view, R.layout.item_study_group_ranking_footer);
  }
}
