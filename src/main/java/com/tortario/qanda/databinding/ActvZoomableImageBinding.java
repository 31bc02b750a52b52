/*
 * Declares the data binding class for actv_zoomable_image: the fields hold the pager, its
 * pull-to-dismiss wrapper, the toolbar, page indicator, backdrop and video explanation container.
 * It is abstract; inflate and bind delegate to ViewDataBinding with the layout id and the default
 * binding component, and ViewDataBinding returns the binding registered for that layout, which is
 * cast to this type.
 */
package com.tortario.qanda.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.appbar.MaterialToolbar;
import com.tortario.qanda.R;
import com.tortario.qanda.baseapp.ui.PullDismissLayout;

/**
 * Views of the zoomable image screen: the pulled pager and its backdrop, and the overlay (toolbar,
 * page indicator, video explanation banner) that hides itself.
 */
public abstract class ActvZoomableImageBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout containerDismiss;

  @NonNull
  public final ViewPager2 viewPager;

  @NonNull
  public final TextView pageIndicator;

  @NonNull
  public final PullDismissLayout pullDismissLayout;

  @NonNull
  public final MaterialToolbar toolbar;

  @NonNull
  public final View backgroundView;

  @NonNull
  public final LinearLayout videoExplanationContainer;

  public ActvZoomableImageBinding(Object _bindingComponent, View _root,
      FrameLayout containerDismiss, ViewPager2 viewPager, TextView pageIndicator,
      PullDismissLayout pullDismissLayout, MaterialToolbar toolbar, View backgroundView,
      LinearLayout videoExplanationContainer) {
    // The third argument is the count of observable local fields to track; zero means no variable
    // changes trigger rebinding.
    super(_bindingComponent, _root, 0);
    this.containerDismiss = containerDismiss;
    this.viewPager = viewPager;
    this.pageIndicator = pageIndicator;
    this.pullDismissLayout = pullDismissLayout;
    this.toolbar = toolbar;
    this.backgroundView = backgroundView;
    this.videoExplanationContainer = videoExplanationContainer;
  }

  @NonNull
  public static ActvZoomableImageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActvZoomableImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Unlike the view bindings, inflation and any attaching to root are left to
    // ViewDataBinding.inflateInternal, which receives attachToRoot unchanged.
    return ViewDataBinding.inflateInternal(inflater, R.layout.actv_zoomable_image, root,
        attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActvZoomableImageBinding bind(@NonNull View view) {
    // The cast assumes the view was inflated from actv_zoomable_image; the layout id tells
    // ViewDataBinding which binding to build.
    return (ActvZoomableImageBinding) ViewDataBinding.bind(DataBindingUtil.getDefaultComponent(),
        view, R.layout.actv_zoomable_image);
  }
}
