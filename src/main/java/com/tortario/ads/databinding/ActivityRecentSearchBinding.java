/*
 * Declares the view fields and the view model slot for the recent-search screen's binding, leaving
 * variable handling to a subclass. The subclass resolves each view from its slot array and passes
 * them all into the constructor once. From then on the fields are final, so views are fixed for
 * the binding's lifetime, while the view model can be replaced through setViewModel().
 */
package com.tortario.ads.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import androidx.databinding.ViewDataBinding;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.button.MaterialButton;
import com.tortario.qanda.advertisement.recentsearch.ui.RecentSearchViewModel;
import com.tortario.qanda.baseapp.databinding.LayoutErrorBinding;

public abstract class ActivityRecentSearchBinding extends ViewDataBinding  {

  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final LinearLayout llHistory;

  @NonNull
  public final Button submitButton;

  @NonNull
  public final LinearLayout listContainer;

  @NonNull
  public final LayoutErrorBinding error;

  @NonNull
  public final LinearLayout content;

  @NonNull
  public final RecyclerView recentSearchList;

  @NonNull
  public final MaterialButton clearButton;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView subtitleText;

  /**
   * Written only by the subclass's setViewModel(). It stays null until a view model is set, and
   * click callbacks and bindings then act on nothing.
   */
  public RecentSearchViewModel mViewModel;

  /**
   * Parameters are positional and do not follow field order: content is second, llHistory
   * seventh, and subtitleText comes before titleText. The subclass passes binding slots in exactly
   * this order.
   */
  public ActivityRecentSearchBinding(Object _bindingComponent, View _root
      , AppBarLayout appBar, LinearLayout content, Button submitButton
      , LinearLayout listContainer, LayoutErrorBinding error, LinearLayout llHistory
      , RecyclerView recentSearchList, MaterialButton clearButton, Toolbar toolbar
      , TextView subtitleText, TextView titleText) {
    // The 6 is the number of observed-field slots. It matches localFieldId values 0 through 5
    // handled by the subclass's onFieldChange(), so adding an observed value means raising it.
    super(_bindingComponent, _root, 6);
    this.appBar = appBar;
    this.llHistory = llHistory;
    this.submitButton = submitButton;
    this.listContainer = listContainer;
    this.error = error;
    this.content = content;
    this.recentSearchList = recentSearchList;
    this.clearButton = clearButton;
    this.toolbar = toolbar;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
  }

  public abstract void setViewModel(RecentSearchViewModel viewModel);

  public RecentSearchViewModel getViewModel() {
    return mViewModel;
  }
}
