/*
 * This is the abstract binding base for the purchase-completed layout. It holds the included error
 * layout, a progress bar and a web view, which the implementation takes from its slot array.
 * inflate() builds it with no parent and the default component.
 */
package com.tortario.premium.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.tortario.premium.R;

import com.tortario.qanda.baseapp.databinding.LayoutErrorBinding;
import com.tortario.qanda.baseapp.ui.webview.QandaWebView;

public abstract class ActvPremiumPurchaseCompletedBinding extends ViewDataBinding {
  public static final int NONE;

    @NonNull
  public final LayoutErrorBinding error;

    @NonNull
  public final ProgressBar progress;

    @NonNull
  public final QandaWebView webView;

  static {
    NONE = 0;
  }

  public ActvPremiumPurchaseCompletedBinding(Object _bindingComponent, View _root,
      LayoutErrorBinding error, ProgressBar progress, QandaWebView webView) {
    // The 1 reserves a single observed local field for the included error layout.
    super(_bindingComponent, _root, 1);
    this.error = error;
    this.progress = progress;
    this.webView = webView;
  }

  @NonNull
  public static ActvPremiumPurchaseCompletedBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent and attachToParent false, the caller adds the root view itself.
    return ViewDataBinding.inflateInternal(inflater, R.layout.actv_premium_purchase_completed, null, false, DataBindingUtil.getDefaultComponent());
  }
}
