/*
 * Declares the typed view references and the bindable study record for the
 * view_study_record_share_image layout, plus static entry points that inflate or bind that layout.
 * The work of writing the record into views is left to ViewStudyRecordShareImageBindingImpl.
 * Callers obtain an instance through inflate or bind, then pass a record to setStudyRecord to fill
 * the card.
 */
package com.tortario.timer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.tortario.timer.R;
import com.tortario.timer.domain.entity.study_record.StudyRecordEntity;

/**
 * A page of the study record share screen: the coloured square card (the view that is shared) with the day, the study time and the nickname.
 */
public abstract class ViewStudyRecordShareImageBinding extends ViewDataBinding {
  @NonNull
  public final View shadowView;

  @NonNull
  public final LinearLayout containerView;

  @NonNull
  public final TextView labelText;

  @NonNull
  public final TextView tvStudyTime;

  @NonNull
  public final TextView tvNickname;

  @Bindable
  protected StudyRecordEntity mStudyRecord;

  /**
   * Forwards the component, root and local field count to ViewDataBinding and stores the views the
   * subclass found by id.
   */
  public ViewStudyRecordShareImageBinding(Object _bindingComponent, View _root, int _localFieldCount, View shadowView, LinearLayout containerView, TextView labelText, TextView tvStudyTime, TextView tvNickname) {
    super(_bindingComponent, _root, _localFieldCount);
    this.shadowView = shadowView;
    this.containerView = containerView;
    this.labelText = labelText;
    this.tvStudyTime = tvStudyTime;
    this.tvNickname = tvNickname;
  }

  /**
   * The implementation stores the record and schedules a rebind; null is accepted.
   */
  public abstract void setStudyRecord(@Nullable StudyRecordEntity studyRecord);

  @Nullable
  public StudyRecordEntity getStudyRecord() {
    // Returns whatever was last passed to setStudyRecord, or null if nothing was set.
    return mStudyRecord;
  }

  @NonNull
  public static ViewStudyRecordShareImageBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // With a null root and attachToRoot false, the inflated view is returned unattached for the
    // caller to place or render.
    return ViewDataBinding.inflateInternal(inflater, R.layout.view_study_record_share_image, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ViewStudyRecordShareImageBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is passed, so layout params from a parent are not applied to the root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewStudyRecordShareImageBinding bind(@NonNull View view) {
    // Wraps an already inflated view of this layout instead of inflating a new one.
    return (ViewStudyRecordShareImageBinding) ViewDataBinding.bind(DataBindingUtil.getDefaultComponent(), view, R.layout.view_study_record_share_image);
  }
}
