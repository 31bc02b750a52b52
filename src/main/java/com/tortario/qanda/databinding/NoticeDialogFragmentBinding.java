package com.tortario.qanda.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager2.widget.ViewPager2;

import c5.j;

import com.tortario.qanda.mainV2.notice.ui.NoticeDialogViewModel;

/**
 * Base class for the phone notice dialog binding. The Impl subclass assigns every view field and
 * keeps viewModel up to date.
 */
public abstract class NoticeDialogFragmentBinding extends j {

  public static final int DEFAULT_ID;

  static {
    DEFAULT_ID = 0;
  }

  @NonNull
  public final FrameLayout container;

  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final ViewPager2 noticePager;

  public NoticeDialogFragmentBinding(Object _bindingComponent, View _root,
      FrameLayout container, ConstraintLayout rootLayout, TextView titleText,
      ViewPager2 noticePager) {
    // The 5 matches the local field ids 0 to 4 that the Impl's q() dispatches on.
    super(5, _root, _bindingComponent);
    this.container = container;
    this.rootLayout = rootLayout;
    this.titleText = titleText;
    this.noticePager = noticePager;
  }

  public abstract void setViewModel(NoticeDialogViewModel vm);

  /**
   * Not final. The Impl writes it in setViewModel and reads it in every click case.
   */
  public NoticeDialogViewModel viewModel;
}
