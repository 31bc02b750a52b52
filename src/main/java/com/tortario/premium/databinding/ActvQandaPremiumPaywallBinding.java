/*
 * Declares the typed view references and the view-model slot for the premium paywall screen. The
 * implementing subclass fills them once through the constructor. The header and error parts are
 * held as nested bindings rather than plain views, so the parent drives their rebinding.
 */
package com.tortario.premium.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.tortario.premium.paywall.QandaPremiumPaywallActivityViewModel;
import com.tortario.qanda.baseapp.databinding.LayoutErrorBinding;
import com.tortario.qanda.baseapp.ui.webview.QandaNestedScrollingWebView;

public abstract class ActvQandaPremiumPaywallBinding extends ViewDataBinding {
  public final AppBarLayout appBarLayout;

  public final MaterialButton actionButton;

  public final MaterialCardView bottomCard;

  public final CollapsingToolbarLayout collapsingToolbar;

  /**
   * Nested binding for the included header layout; the implementation watches it as local field 1.
   */
  public final ViewHeaderQandaPremiumNewPaywallBinding headerBinding;

  /**
   * Nested binding for the included error layout, watched as local field 2.
   */
  public final LayoutErrorBinding errorBinding;

  public final ProgressBar progressBar;

  public final TextView subtitleText;

  public final TextView titleText;

  public final LinearLayout contentLayout;

  public final LinearLayout footerLayout;

  public final MaterialCardView topCard;

  public final QandaNestedScrollingWebView webView;

  /**
   * This field is public and non-final, and the implementation reads it only when it rebinds. A
   * plain write here therefore raises none of the dirty bits that setViewModel raises.
   */
  public QandaPremiumPaywallActivityViewModel mViewModel;

  public ActvQandaPremiumPaywallBinding(Object _bindingComponent, View _root,
      AppBarLayout appBarLayout, MaterialCardView topCard, MaterialButton actionButton,
      MaterialCardView bottomCard, CollapsingToolbarLayout collapsingToolbar,
      LinearLayout contentLayout, ViewHeaderQandaPremiumNewPaywallBinding headerBinding,
      LinearLayout footerLayout, LayoutErrorBinding errorBinding, ProgressBar progressBar,
      TextView titleText, TextView subtitleText, QandaNestedScrollingWebView webView) {
    // The 3 is the count of observable local fields. It matches ids 0 to 2, which the
    // implementation routes in onFieldChange: firstUserState, headerBinding and errorBinding.
    super(_bindingComponent, _root, 3);
    this.appBarLayout = appBarLayout;
    this.actionButton = actionButton;
    this.bottomCard = bottomCard;
    this.collapsingToolbar = collapsingToolbar;
    this.headerBinding = headerBinding;
    this.errorBinding = errorBinding;
    this.progressBar = progressBar;
    this.subtitleText = subtitleText;
    this.titleText = titleText;
    this.contentLayout = contentLayout;
    this.footerLayout = footerLayout;
    this.topCard = topCard;
    this.webView = webView;
  }

  public abstract void setViewModel(QandaPremiumPaywallActivityViewModel viewModel);
}
