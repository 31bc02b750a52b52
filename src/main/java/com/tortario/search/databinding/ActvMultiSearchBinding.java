/*
 * Abstract data-binding class for the multi-search screen layout. It holds final references to the
 * views the subclass passes in, such as the banner, tab bar, pager, toolbar and loading animation,
 * plus the bound MultiSearchViewModel. The subclass finds the views, stores the model through
 * setViewModel and runs the bindings. This class only keeps those references and returns the
 * model.
 */
package com.tortario.search.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.material.imageview.ShapeableImageView;
import com.google.android.material.tabs.TabLayout;
import com.tortario.qanda.advertisement.utils.BannerView;
import com.tortario.search.presentation.multi.MultiSearchViewModel;

public abstract class ActvMultiSearchBinding extends ViewDataBinding {

  public final BannerView bannerView;

  public final FrameLayout frameLayout;

  public final ShapeableImageView shapeImageView;

  public final TabLayout tabLayout;

  public final LottieAnimationView lottieView;

  public final TextView textView;

  public final Toolbar toolbar;

  public final ViewPager2 viewPager;

  public final ConstraintLayout rootLayout;

  /**
   * Written by the subclass's setViewModel and read when bindings run; null until a model is set.
   */
  public MultiSearchViewModel mViewModel;

  public ActvMultiSearchBinding(DataBindingComponent dataBindingComponent, View root,
      BannerView bannerView, FrameLayout frameLayout,
      ShapeableImageView shapeImageView, TabLayout tabLayout, LottieAnimationView lottieView,
      TextView textView, Toolbar toolbar, ViewPager2 viewPager,
      ConstraintLayout rootLayout) {
    // The 1 is the count of observed local fields; the subclass uses slot 0 for the model's
    // loading LiveData.
    super(dataBindingComponent, root, 1);
      this.bannerView = bannerView;
      this.frameLayout = frameLayout;
      this.shapeImageView = shapeImageView;
      this.tabLayout = tabLayout;
      this.lottieView = lottieView;
      this.textView = textView;
      this.toolbar = toolbar;
      this.viewPager = viewPager;
      this.rootLayout = rootLayout;
  }

  /**
   * The subclass stores the model, marks it dirty and requests a rebind.
   */
  public abstract void setViewModel(MultiSearchViewModel viewModel);

  /**
   * Returns whatever setViewModel last stored, or null before the first call.
   */
  public MultiSearchViewModel getViewModel() {
    return mViewModel;
  }
}
