/*
 * This is the abstract binding base for the promotion layout, whose only bound view is a web view.
 * inflate() creates it from the layout with no parent and the default binding component.
 */
package com.tortario.premium.databinding;

import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.tortario.premium.R;
import com.tortario.qanda.baseapp.ui.webview.QandaWebView;

public abstract class ActvPremiumPromotionBinding extends ViewDataBinding {
  public static final int NONE;

    @NonNull
  public final QandaWebView webview;

  static {
    NONE = 0;
  }

  public ActvPremiumPromotionBinding(Object _bindingComponent, View _root,
      QandaWebView webview) {
    // The 0 means no observed fields; the implementation's onFieldChange always returns false.
    super(_bindingComponent, _root, 0);
    // This web view is also the layout root, since the implementation passes slot 0.
    this.webview = webview;
  }

  @NonNull
  public static ActvPremiumPromotionBinding inflate(@NonNull LayoutInflater inflater) {
    // The returned root is not attached to any parent.
    return ViewDataBinding.inflateInternal(inflater, R.layout.actv_premium_promotion, null, false, DataBindingUtil.getDefaultComponent());
  }
}
