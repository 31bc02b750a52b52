/*
 * Abstract data-binding base for the notice_dialog_fragment layout. It exposes four views as final
 * fields and holds the nullable view model that the subclass's setViewModel writes. Its static
 * inflate and bind factories both resolve the layout through the default binding component.
 * Rebinding and click handling live entirely in the subclass.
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

public abstract class NoticeDialogFragmentBinding extends ViewDataBinding {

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
    // The 5 is the number of local observable slots reserved in the base; the subclass registers
    // its five LiveData properties in slots 0 to 4.
    super(_bindingComponent, _root, 5);
    this.container = container;
    this.rootLayout = rootLayout;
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
  public static NoticeDialogFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // Returns the generated binding for the inflated view, adding it to root only when
    // attachToRoot is true.
    return ViewDataBinding.inflateInternal(inflater, com.tortario.qanda.R.layout.notice_dialog_fragment, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static NoticeDialogFragmentBinding bind(@NonNull View view) {
    // Expects view to be the root of this layout, and casts the binding found for it to this base
    // type.
    return (NoticeDialogFragmentBinding) ViewDataBinding.bind(DataBindingUtil.getDefaultComponent(), view, com.tortario.qanda.R.layout.notice_dialog_fragment);
  }
}
