package com.tortario.qanda.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.tortario.qanda.R;

/**
 * View binding of home_widget_loading.xml (a merge layout): the home widget's loading placeholder, inflated into
 * HomeWidgetLoading itself. Written from its caller.
 */
public final class HomeWidgetLoadingBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  private HomeWidgetLoadingBinding(@NonNull View rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static HomeWidgetLoadingBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
    inflater.inflate(R.layout.home_widget_loading, parent);
    return new HomeWidgetLoadingBinding(parent);
  }
}
