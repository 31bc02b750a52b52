/*
 * Wraps the inflated actv_feedback tree. Either inflate overload builds the layout and hands its
 * root to bind. bind looks up the toolbar, the tab layout and the pager in that order, binds the
 * included toolbar to its own binding and stores them all in a new instance. bind stops at the
 * first id it cannot find and reports only that one.
 */
package com.tortario.setting.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;
import com.google.android.material.tabs.TabLayout;

import com.tortario.setting.R;

/**
 * View references for actv_feedback: the included toolbar, the two tabs (write feedback, my
 * feedback) and the pager under them.
 */
public final class ActvFeedbackBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ToolbarFeedbackBinding toolbar;

  @NonNull
  public final TabLayout tablayout;

  @NonNull
  public final ViewPager2 viewpager;

  private ActvFeedbackBinding(@NonNull LinearLayout rootView, @NonNull ToolbarFeedbackBinding toolbar,
      @NonNull TabLayout tablayout, @NonNull ViewPager2 viewpager) {
    this.rootView = rootView;
    this.toolbar = toolbar;
    this.tablayout = tablayout;
    this.viewpager = viewpager;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActvFeedbackBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates with attachToRoot false and then adds the root itself, so the binding wraps the
   * layout's own root rather than the parent. parent may be null only when attachToParent is
   * false, since addView is called on it otherwise.
   */
  @NonNull
  public static ActvFeedbackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.actv_feedback, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Throws NullPointerException naming the first view id missing from the layout.
   */
  @NonNull
  public static ActvFeedbackBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out of this block with id still set to the view being sought, so
    // the code after it names exactly that view. For a missing tab layout the message ends in
    // id/tablayout.
    missingId: {
      id = R.id.toolbar;
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      // The included toolbar is bound before the other two ids are checked, so a view missing
      // inside it is reported ahead of a missing tab layout or pager.
      ToolbarFeedbackBinding binding_toolbar = ToolbarFeedbackBinding.bind(toolbar);

      id = R.id.tablayout;
      TabLayout tablayout = ViewBindings.findChildViewById(rootView, id);
      if (tablayout == null) {
        break missingId;
      }

      id = R.id.viewpager;
      ViewPager2 viewpager = ViewBindings.findChildViewById(rootView, id);
      if (viewpager == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout's root is not a LinearLayout.
      return new ActvFeedbackBinding((LinearLayout) rootView, binding_toolbar, tablayout, viewpager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
