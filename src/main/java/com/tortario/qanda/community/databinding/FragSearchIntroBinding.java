package com.tortario.qanda.community.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.Group;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.chip.ChipGroup;

/**
 * Views of the community search intro: the recent searches (group, chips and the switch that turns
 * them off) and the trending hashtag chips. No variables.
 */
public abstract class FragSearchIntroBinding extends ViewDataBinding {
  @NonNull public final ChipGroup hashtagChipGroup;

  @NonNull public final Group recentGroup;

  @NonNull public final ChipGroup recentChipGroup;

  @NonNull public final TextView recentSwitch;

  public FragSearchIntroBinding(Object _bindingComponent, View _root, ChipGroup hashtagChipGroup,
      Group recentGroup, ChipGroup recentChipGroup, TextView recentSwitch) {
    super(_bindingComponent, _root, 0);
    this.hashtagChipGroup = hashtagChipGroup;
    this.recentGroup = recentGroup;
    this.recentChipGroup = recentChipGroup;
    this.recentSwitch = recentSwitch;
  }
}
