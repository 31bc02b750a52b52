/*
 * Abstract base that holds the included report binding and the toolbar, with a static inflate that
 * goes through ViewDataBinding.inflateInternal using DataBindingUtil's default component. The 1
 * passed to the superclass reserves one observable field, which is the include the subclass
 * handles as local field 0.
 */
package com.tortario.qanda.community.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;

import androidx.databinding.ViewDataBinding;

import com.google.android.material.appbar.MaterialToolbar;
import com.tortario.qanda.baseapp.databinding.FragmentReportBinding;
import com.tortario.qanda.community.R;

public abstract class DialogReportBinding extends ViewDataBinding {

  @NonNull
  public final FragmentReportBinding includedBinding;

  @NonNull
  public final MaterialToolbar toolbar;

  public DialogReportBinding(Object _bindingComponent, View _root,
      FragmentReportBinding includedBinding, MaterialToolbar toolbar) {
    super(_bindingComponent, _root, 1);
    this.includedBinding = includedBinding;
    this.toolbar = toolbar;
  }

  public static final int defaultFlag = 0;

  @NonNull
  public static DialogReportBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // root may be null; attachToRoot is passed through unchanged.
    return ViewDataBinding.<DialogReportBinding>inflateInternal(inflater, R.layout.dialog_report, root,
        attachToRoot, DataBindingUtil.getDefaultComponent());
  }
}
