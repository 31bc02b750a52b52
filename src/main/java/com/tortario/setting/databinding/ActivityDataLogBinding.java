/*
 * Abstract data binding for the activity_data_log layout, holding its edit text, frame, list and
 * toolbar views; the inflate methods build a concrete binding through the library, and the
 * subclass constructor supplies the four views.
 */
package com.tortario.setting.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.MaterialToolbar;
import com.tortario.setting.R;

public abstract class ActivityDataLogBinding extends ViewDataBinding {
  public static final int DEFAULT_VALUE;

  @NonNull
  public final EditText editText;

  @NonNull
  public final FrameLayout frameLayout;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final MaterialToolbar toolbar;

  static {
    DEFAULT_VALUE = 0;
  }

  public ActivityDataLogBinding(Object _bindingComponent, View _root,
      EditText editText, FrameLayout frameLayout, RecyclerView recyclerView,
      MaterialToolbar toolbar) {
    // The third argument is the count of observable local fields, 0 here, so the binding watches
    // no observable objects.
    super(_bindingComponent, _root, 0);
    this.editText = editText;
    this.frameLayout = frameLayout;
    this.recyclerView = recyclerView;
    this.toolbar = toolbar;
  }

  @NonNull
  public static ActivityDataLogBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the root is inflated without a container's layout parameters and is not
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDataLogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // inflateInternal inflates the layout and binds it with the default component, which, as
    // DataBinderMapperImpl shows, requires the root tag layout/activity_data_log_0.
    return ViewDataBinding.inflateInternal(inflater, R.layout.activity_data_log, root,
        attachToRoot, DataBindingUtil.getDefaultComponent());
  }
}
