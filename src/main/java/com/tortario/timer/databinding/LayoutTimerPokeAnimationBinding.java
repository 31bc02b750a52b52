/*
 * Binds the layout_timer_poke_animation layout: the container, the poke icon, the avatar and the
 * message, held as final fields, with no bindable variable. All content and any animation are
 * applied outside this class. LayoutTimerPokeAnimationBindingImpl fills the fields from its
 * bindings array, and its binding pass only clears the pending flag.
 */
package com.tortario.timer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.tortario.qanda.baseapp.ui.CircleImageView;
import com.tortario.timer.R;

/**
 * Views of the full-screen poke animation: the container, the poke icon, the poker's avatar and the message.
 */
public abstract class LayoutTimerPokeAnimationBinding extends ViewDataBinding {
  /**
   * LayoutTimerPokeAnimationBindingImpl passes slot 0 of its bindings array here, which is the
   * root view, so this field is the layout's root rather than a child found by id.
   */
  @NonNull
  public final LinearLayout pokeContainer;

  @NonNull
  public final ImageView pokeIcon;

  @NonNull
  public final CircleImageView ivProfile;

  @NonNull
  public final TextView pokeMessage;

  /**
   * The views are stored in the order given; the concrete class passes slots 0 to 3 in this same
   * order.
   */
  public LayoutTimerPokeAnimationBinding(Object _bindingComponent, View _root, int _localFieldCount, LinearLayout pokeContainer, ImageView pokeIcon, CircleImageView ivProfile, TextView pokeMessage) {
    super(_bindingComponent, _root, _localFieldCount);
    this.pokeContainer = pokeContainer;
    this.pokeIcon = pokeIcon;
    this.ivProfile = ivProfile;
    this.pokeMessage = pokeMessage;
  }

  @NonNull
  public static LayoutTimerPokeAnimationBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot false the parent only supplies layout parameters, and the returned root is
    // not added to it.
    return ViewDataBinding.inflateInternal(inflater, R.layout.layout_timer_poke_animation, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static LayoutTimerPokeAnimationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutTimerPokeAnimationBinding bind(@NonNull View view) {
    return (LayoutTimerPokeAnimationBinding) ViewDataBinding.bind(DataBindingUtil.getDefaultComponent(), view, R.layout.layout_timer_poke_animation);
  }
}
