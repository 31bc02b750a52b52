/*
 * Abstract data-binding base for the notice_dialog_tablet_fragment layout. It holds five views,
 * including a contentLayout separate from rootLayout, plus the nullable view model that the
 * subclass's setViewModel stores. Its static inflate and bind factories resolve the layout through
 * the default binding component and return the generated binding typed as this base. All rebinding
 * and click logic belongs to the subclass.
 */
package com.tortario.qanda.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager2.widget.ViewPager2;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.tortario.qanda.mainV2.notice.ui.NoticeDialogViewModel;

public abstract class NoticeDialogTabletFragmentBinding extends ViewDataBinding {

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
    // Reserves five local observable slots, one for each LiveData property the subclass watches.
    super(_bindingComponent, _root, 5);
    this.rootLayout = rootLayout;
    this.container = container;
    this.contentLayout = contentLayout;
    this.titleText = titleText;
    this.noticePager = noticePager;
  }

  public abstract void setViewModel(@Nullable NoticeDialogViewModel viewModel);

  /**
   * Written by the Impl in setViewModel and read in every click case.
   */
  @Nullable
  protected NoticeDialogViewModel mViewModel;

  @Nullable
  public NoticeDialogViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static NoticeDialogTabletFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // The inflated view is added to root only when attachToRoot is true.
    return ViewDataBinding.inflateInternal(inflater, com.tortario.qanda.R.layout.notice_dialog_tablet_fragment, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static NoticeDialogTabletFragmentBinding bind(@NonNull View view) {
    // Expects view to be this layout's root, and casts the binding found for it to this base type.
    return (NoticeDialogTabletFragmentBinding) ViewDataBinding.bind(DataBindingUtil.getDefaultComponent(), view, com.tortario.qanda.R.layout.notice_dialog_tablet_fragment);
  }
}
