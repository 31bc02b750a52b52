/*
 * Holds the WebView and loading view of fragment_study_biz under a FrameLayout root. There is no
 * bind method: inflate itself inflates the layout and attaches it to parent when asked. It then
 * reads both views with findViewById on the inflated root before calling the private constructor.
 */
package com.tortario.qanda.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.tortario.qanda.R;

/**
 * View binding of fragment_study_biz.xml, the study web page (StudyBizFragment): the page and its loading view.
 * Written from its caller.
 */
public final class FragmentStudyBizBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final WebView web;

  @NonNull
  public final View loadingView;

  private FragmentStudyBizBinding(@NonNull FrameLayout rootView, @NonNull WebView web, @NonNull View loadingView) {
    this.rootView = rootView;
    this.web = web;
    this.loadingView = loadingView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentStudyBizBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_study_biz, parent, false);
    if (attachToParent) parent.addView(root);
    // Searching from the inflated root, not from parent, keeps the lookup inside this layout; the
    // root must be a FrameLayout or the cast throws.
    return new FragmentStudyBizBinding((FrameLayout) root, root.findViewById(R.id.web), root.findViewById(R.id.loadingView));
  }
}
