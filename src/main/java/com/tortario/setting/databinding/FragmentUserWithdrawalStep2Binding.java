/*
 * Holds the root LinearLayout, the reason RecyclerView and the withdraw button of
 * fragment_user_withdrawal_step2. inflate reads the layout, may attach it to a parent, then calls
 * bind. bind finds list and then withdrawButton, stops at the first that is missing, and only
 * returns a binding when both exist.
 */
package com.tortario.setting.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tortario.setting.R;

/**
 * View references for fragment_user_withdrawal_step2: the reason list and the withdraw button.
 */
public final class FragmentUserWithdrawalStep2Binding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView list;

  @NonNull
  public final Button withdrawButton;

  private FragmentUserWithdrawalStep2Binding(@NonNull LinearLayout rootView, @NonNull RecyclerView list, @NonNull Button withdrawButton) {
    this.rootView = rootView;
    this.list = list;
    this.withdrawButton = withdrawButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentUserWithdrawalStep2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentUserWithdrawalStep2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is attached by hand after inflating with false, so the inflater returns the layout
    // root rather than the parent. A true attachToParent needs a non-null parent, or addView
    // throws.
    View root = inflater.inflate(R.layout.fragment_user_withdrawal_step2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Throws NullPointerException naming the first view id missing from the layout.
   */
  @NonNull
  public static FragmentUserWithdrawalStep2Binding bind(@NonNull View rootView) {
    int id;
    // Each lookup first stores its id, and a break jumps straight past the return. When list is
    // present and withdrawButton is missing, id still equals R.id.withdrawButton at the throw
    // below.
    missingId: {
      id = R.id.list;
      RecyclerView list = ViewBindings.findChildViewById(rootView, id);
      if (list == null) {
        break missingId;
      }

      id = R.id.withdrawButton;
      Button withdrawButton = ViewBindings.findChildViewById(rootView, id);
      if (withdrawButton == null) {
        break missingId;
      }

      // The cast throws a ClassCastException if the layout's root is not a LinearLayout.
      return new FragmentUserWithdrawalStep2Binding((LinearLayout) rootView, list, withdrawButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
