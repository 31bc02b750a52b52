/*
 * Wraps activity_faq's single web view. inflate inflates the layout unattached and passes it to
 * bind, which finds faq_webview or throws.
 */
package com.tortario.setting.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.tortario.setting.R;

/** View binding of activity_faq: the FAQ web page. */
public final class ActivityFaqBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final WebView faqWebview;

  private ActivityFaqBinding(@NonNull FrameLayout rootView, @NonNull WebView faqWebview) {
    this.rootView = rootView;
    this.faqWebview = faqWebview;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFaqBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFaqBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_faq, parent, false);
    // When attachToParent is true, parent must be non-null here.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /** Throws NullPointerException naming the first view id missing from the layout. */
  @NonNull
  public static ActivityFaqBinding bind(@NonNull View rootView) {
    // The search runs only under rootView, so a web view that is the root itself would not be
    // found.
    WebView faqWebview = ViewBindings.findChildViewById(rootView, R.id.faq_webview);
    if (faqWebview == null) {
      // getResourceName gives the id in package:type/name form, here ending in id/faq_webview.
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.faq_webview)));
    }
    // The root must be a FrameLayout; otherwise this cast throws ClassCastException, after the web
    // view has already been found.
    return new ActivityFaqBinding((FrameLayout) rootView, faqWebview);
  }
}
