/*
 * Abstract base that holds a banner, a RecyclerView and a SwipeRefreshLayout as final fields
 * assigned once in the constructor. The 0 passed to ViewDataBinding means no observable fields are
 * tracked, and no variables or inflate methods are declared here.
 */
package com.tortario.qanda.community.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import androidx.databinding.ViewDataBinding;

import com.tortario.qanda.advertisement.utils.BannerView;

public abstract class FragDetailFeedBinding extends ViewDataBinding {

  @NonNull
  public final BannerView bannerView;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final SwipeRefreshLayout swipeRefreshLayout;

  public FragDetailFeedBinding(Object _bindingComponent, View _root,
      BannerView bannerView, RecyclerView recyclerView, SwipeRefreshLayout swipeRefreshLayout) {
    super(_bindingComponent, _root, 0);
    this.bannerView = bannerView;
    this.recyclerView = recyclerView;
    this.swipeRefreshLayout = swipeRefreshLayout;
  }
}
