/*
 * Binds the ranking header layout: the title text and the invite and more image views, held as
 * final fields, with a CharSequence title as the bindable variable.
 * ItemStudyGroupRankingHeaderBindingImpl implements setTitle and writes the title into titleText
 * on the next binding pass; getTitle returns the value last set.
 */
package com.tortario.timer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.tortario.timer.R;
import java.lang.CharSequence;

/**
 * Header of a study group ranking: the title with the member count, and the invite and more buttons of a friends' group.
 */
public abstract class ItemStudyGroupRankingHeaderBinding extends ViewDataBinding {
  @NonNull
  public final TextView titleText;

  /**
   * btnInvite and btnMore are ImageViews; no listener is set on them in this class.
   */
  @NonNull
  public final ImageView btnInvite;

  @NonNull
  public final ImageView btnMore;

  /**
   * A CharSequence, so styled text such as spans reaches the TextView unchanged.
   */
  @Bindable
  protected CharSequence mTitle;

  public ItemStudyGroupRankingHeaderBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView titleText, ImageView btnInvite, ImageView btnMore) {
    super(_bindingComponent, _root, _localFieldCount);
    this.titleText = titleText;
    this.btnInvite = btnInvite;
    this.btnMore = btnMore;
  }

  /**
   * Null is allowed; the next pass then leaves titleText empty.
   */
  public abstract void setTitle(@Nullable CharSequence title);

  @Nullable
  public CharSequence getTitle() {
    return mTitle;
  }

  @NonNull
  public static ItemStudyGroupRankingHeaderBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot false the parent only supplies layout parameters, and the returned root is
    // not added to it.
    return ViewDataBinding.inflateInternal(inflater, R.layout.item_study_group_ranking_header, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ItemStudyGroupRankingHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemStudyGroupRankingHeaderBinding bind(@NonNull View view) {
    return (ItemStudyGroupRankingHeaderBinding) ViewDataBinding.bind(DataBindingUtil.getDefaultComponent(), view, R.layout.item_study_group_ranking_header);
  }
}
