/*
 * Exposes the description text and the set button of the frag_invite_group layout as final fields,
 * without bound variables. Instances are made by the static inflate methods or by bind on a view
 * inflated from that layout.
 */
package com.tortario.timer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.google.android.material.button.MaterialButton;
import com.tortario.timer.R;

/**
 * Views of the invite tab of the study room: its description and the button that creates a friends' group.
 */
public abstract class FragInviteGroupBinding extends ViewDataBinding {
  @NonNull
  public final TextView txtvInviteGroup;

  @NonNull
  public final MaterialButton btnSet;

  /**
   * The two views are stored in the order given: the description text view first, then the button.
   */
  public FragInviteGroupBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView txtvInviteGroup, MaterialButton btnSet) {
    super(_bindingComponent, _root, _localFieldCount);
    this.txtvInviteGroup = txtvInviteGroup;
    this.btnSet = btnSet;
  }

  @NonNull
  public static FragInviteGroupBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // Inflates frag_invite_group with the default binding component and adds it to root only when
    // attachToRoot is true.
    return ViewDataBinding.inflateInternal(inflater, R.layout.frag_invite_group, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragInviteGroupBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent or attaching, so the caller adds the root view where it belongs.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragInviteGroupBinding bind(@NonNull View view) {
    // The cast is valid only for a view inflated from frag_invite_group.
    return (FragInviteGroupBinding) ViewDataBinding.bind(DataBindingUtil.getDefaultComponent(), view, R.layout.frag_invite_group);
  }
}
