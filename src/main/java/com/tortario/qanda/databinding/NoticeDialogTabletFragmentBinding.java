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
 * Base class for the tablet notice dialog binding. It adds contentLayout to the phone fields, and
 * the Impl subclass assigns them all.
 */
public abstract class NoticeDialogTabletFragmentBinding extends j {

  public static final int DEFAULT_ID;

  static {
    DEFAULT_ID = 0;
  }

  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final FrameLayout container;

  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final ViewPager2 noticePager;

  public NoticeDialogTabletFragmentBinding(Object _bindingComponent, View _root,
      ConstraintLayout rootLayout, FrameLayout container, ConstraintLayout contentLayout,
      TextView titleText, ViewPager2 noticePager) {
    // The 5 matches the local field ids 0 to 4 that the Impl's q() dispatches on.
    super(5, _root, _bindingComponent);
    this.rootLayout = rootLayout;
    this.container = container;
    this.contentLayout = contentLayout;
    this.titleText = titleText;
    this.noticePager = noticePager;
  }

  public abstract void setViewModel(NoticeDialogViewModel vm);

  /**
   * Not final. The Impl writes it in setViewModel and reads it in every click case.
   */
  public NoticeDialogViewModel viewModel;
}
