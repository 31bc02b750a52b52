/*
 * Exposes the views of the actv_study_record layout as final fields and holds the
 * StudyRecordViewModel bound to it. Instances come from inflate or bind, and setViewModel is left
 * to the subclass, which stores the model and schedules a rebind.
 */
package com.tortario.timer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.tortario.timer.R;
import com.tortario.timer.presentation.study_record.StudyRecordViewModel;

/**
 * Views of a member's study record screen: the toolbar and the container of the record fragment.
 */
public abstract class ActvStudyRecordBinding extends ViewDataBinding {
  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final FrameLayout contaner;

  /**
   * Read through getViewModel(); only the subclass's setViewModel writes it, so it is null until
   * that is called.
   */
  @Bindable
  protected StudyRecordViewModel mViewModel;

  public ActvStudyRecordBinding(Object _bindingComponent, View _root, int _localFieldCount, Toolbar toolbar, FrameLayout contaner) {
    super(_bindingComponent, _root, _localFieldCount);
    this.toolbar = toolbar;
    this.contaner = contaner;
  }

  /**
   * In ActvStudyRecordBindingImpl this stores the model, marks the binding dirty and requests a
   * rebind.
   */
  public abstract void setViewModel(@Nullable StudyRecordViewModel viewModel);

  @Nullable
  public StudyRecordViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static ActvStudyRecordBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // Inflates actv_study_record with the default binding component; attachToRoot decides whether
    // the new views are added to root.
    return ViewDataBinding.inflateInternal(inflater, R.layout.actv_study_record, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActvStudyRecordBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching, so the caller must add the root view itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActvStudyRecordBinding bind(@NonNull View view) {
    // The cast holds only for a view inflated from actv_study_record.
    return (ActvStudyRecordBinding) ViewDataBinding.bind(DataBindingUtil.getDefaultComponent(), view, R.layout.actv_study_record);
  }
}
