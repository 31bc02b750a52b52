/*
 * Exposes the close button, the view pager, its tab indicator and three share buttons of the
 * actv_study_record_share layout as final fields. It also holds the StudyRecordShareActivity bound
 * to the layout. Instances come from the static inflate and bind methods, and setActivity is
 * implemented by ActvStudyRecordShareBindingImpl, which stores the activity and schedules a
 * rebind.
 */
package com.tortario.timer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.tabs.TabLayout;
import com.tortario.timer.R;
import com.tortario.timer.presentation.study_record_share.StudyRecordShareActivity;

/**
 * Views of the study record share screen: close, the pager of coloured cards with its indicator, and the share buttons.
 */
public abstract class ActvStudyRecordShareBinding extends ViewDataBinding {
  @NonNull
  public final ImageView btnClose;

  @NonNull
  public final ViewPager2 viewPager;

  @NonNull
  public final TabLayout indicator;

  @NonNull
  public final MaterialButton btnShareInstagram;

  @NonNull
  public final MaterialButton btnShareFacebook;

  @NonNull
  public final MaterialButton btnShare;

  /**
   * The activity given to setActivity. It stays null until then, and getActivity returns it
   * unchanged.
   */
  @Bindable
  protected StudyRecordShareActivity mActivity;

  /**
   * The six views are stored in the order received, so callers must pass them as close, pager,
   * indicator, the Instagram button, the Facebook button, then the plain share button.
   */
  public ActvStudyRecordShareBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageView btnClose, ViewPager2 viewPager, TabLayout indicator, MaterialButton btnShareInstagram, MaterialButton btnShareFacebook, MaterialButton btnShare) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnClose = btnClose;
    this.viewPager = viewPager;
    this.indicator = indicator;
    this.btnShareInstagram = btnShareInstagram;
    this.btnShareFacebook = btnShareFacebook;
    this.btnShare = btnShare;
  }

  /**
   * The subclass stores the activity, sets its dirty bit and requests a rebind.
   */
  public abstract void setActivity(@Nullable StudyRecordShareActivity activity);

  @Nullable
  public StudyRecordShareActivity getActivity() {
    return mActivity;
  }

  @NonNull
  public static ActvStudyRecordShareBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // Inflates actv_study_record_share with the default binding component and attaches to root
    // only when attachToRoot is true.
    return ViewDataBinding.inflateInternal(inflater, R.layout.actv_study_record_share, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActvStudyRecordShareBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent and without attaching, leaving placement to the caller.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActvStudyRecordShareBinding bind(@NonNull View view) {
    // The cast is valid only for a view inflated from actv_study_record_share.
    return (ActvStudyRecordShareBinding) ViewDataBinding.bind(DataBindingUtil.getDefaultComponent(), view, R.layout.actv_study_record_share);
  }
}
