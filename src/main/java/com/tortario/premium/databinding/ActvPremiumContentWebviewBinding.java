/*
 * This is the abstract binding base for the premium content web view layout. It holds the included
 * error layout, a progress bar and a web view. inflate() builds it from the layout with no parent
 * and the default binding component.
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

public abstract class ActvPremiumContentWebviewBinding extends ViewDataBinding {
  public static final int NONE;

    @NonNull
  public final LayoutErrorBinding layoutError;

    @NonNull
  public final ProgressBar progressBar;

    @NonNull
  public final QandaWebView webview;

  static {
    NONE = 0;
  }

  /**
   * The parameter order differs from slot order, because the implementation passes slots 1, 3 and
   * 2 in that sequence.
   */
  public ActvPremiumContentWebviewBinding(Object _bindingComponent, View _root,
      LayoutErrorBinding layoutError, ProgressBar progressBar, QandaWebView webview) {
    // The 1 matches the single observed local field, id 0, which the implementation handles in
    // onFieldChange().
    super(_bindingComponent, _root, 1);
    this.layoutError = layoutError;
    this.progressBar = progressBar;
    this.webview = webview;
  }

  @NonNull
  public static ActvPremiumContentWebviewBinding inflate(@NonNull LayoutInflater inflater) {
    // The root is returned unattached, so the caller must add it to a parent itself.
    return ViewDataBinding.inflateInternal(inflater, R.layout.actv_premium_content_webview, null, false, DataBindingUtil.getDefaultComponent());
  }
}
