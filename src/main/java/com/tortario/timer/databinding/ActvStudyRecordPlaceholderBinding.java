/*
 * Declares the views of a study record placeholder layout: a frame layout, a tab layout, a toolbar
 * and a text view, together with the QandaStudyRecordViewModel bound to them. It has no inflate or
 * bind helpers, so a subclass supplies the views and implements setViewModel.
 */
package com.tortario.timer.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.tabs.TabLayout;
import com.tortario.timer.presentation.study_record.QandaStudyRecordViewModel;

public abstract class ActvStudyRecordPlaceholderBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout frameLayout;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView textView;

  /**
   * Null until a subclass's setViewModel stores a model; getViewModel returns it as is.
   */
  @Bindable
  protected QandaStudyRecordViewModel mViewModel;

  /**
   * Views must arrive in the order frame layout, tab layout, toolbar, text view, since each is
   * stored in the field of that position.
   */
  public ActvStudyRecordPlaceholderBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout frameLayout, TabLayout tabLayout, Toolbar toolbar,
      TextView textView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.frameLayout = frameLayout;
    this.tabLayout = tabLayout;
    this.toolbar = toolbar;
    this.textView = textView;
  }

  /**
   * Implemented by the subclass, which decides how the stored model reaches the views.
   */
  public abstract void setViewModel(@Nullable QandaStudyRecordViewModel viewModel);

  @Nullable
  public QandaStudyRecordViewModel getViewModel() {
    return mViewModel;
  }
}
