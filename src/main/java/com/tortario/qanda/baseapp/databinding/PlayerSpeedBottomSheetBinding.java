/*
 * Turns an inflated speed sheet layout into typed view fields. inflate always inflates the layout
 * unattached, adds the root to the parent itself only when asked, and then calls bind. bind looks
 * up each required child by its ID in a fixed order. The first ID it can't find becomes the
 * message of a NullPointerException, so a binding is never built with a view missing.
 */
package com.tortario.qanda.baseapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tortario.qanda.baseapp.R;

/**
 * View references for player_speed_bottom_sheet: the close image and the seven speed options.
 */
public final class PlayerSpeedBottomSheetBinding implements ViewBinding {
  /**
   * The root is the view handed to bind and is cast rather than looked up by ID. It is exposed
   * both as this field and through getRoot.
   */
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView btnClose;

  @NonNull
  public final TextView playerSpeedHalf;

  @NonNull
  public final TextView playerSpeedThreeQuarters;

  @NonNull
  public final TextView playerSpeedDefault;

  @NonNull
  public final TextView playerSpeedOneQuarters;

  @NonNull
  public final TextView playerSpeedOneHalf;

  @NonNull
  public final TextView playerSpeedOneThreeQuarters;

  @NonNull
  public final TextView playerSpeedDouble;

  /**
   * Only stores the references and checks none of them; the non-null guarantee comes from going
   * through bind.
   */
  public PlayerSpeedBottomSheetBinding(@NonNull LinearLayout rootView, @NonNull ImageView btnClose,
      @NonNull TextView playerSpeedHalf, @NonNull TextView playerSpeedThreeQuarters,
      @NonNull TextView playerSpeedDefault, @NonNull TextView playerSpeedOneQuarters,
      @NonNull TextView playerSpeedOneHalf, @NonNull TextView playerSpeedOneThreeQuarters,
      @NonNull TextView playerSpeedDouble) {
    this.rootView = rootView;
    this.btnClose = btnClose;
    this.playerSpeedHalf = playerSpeedHalf;
    this.playerSpeedThreeQuarters = playerSpeedThreeQuarters;
    this.playerSpeedDefault = playerSpeedDefault;
    this.playerSpeedOneQuarters = playerSpeedOneQuarters;
    this.playerSpeedOneHalf = playerSpeedOneHalf;
    this.playerSpeedOneThreeQuarters = playerSpeedOneThreeQuarters;
    this.playerSpeedDouble = playerSpeedDouble;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PlayerSpeedBottomSheetBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Passing false still lets the parent supply layout params. With true the inflater would
    // return the parent, and bind would then search the wrong view.
    View root = inflater.inflate(R.layout.player_speed_bottom_sheet, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PlayerSpeedBottomSheetBinding bind(@NonNull View rootView) {
    int id;
    // The labelled block gives every failed lookup one exit. A break leaves the block with id
    // still holding the ID that failed: if the close image is found but playerSpeedHalf isn't, id
    // is R.id.playerSpeedHalf when the block ends.
    missingId: {
      id = R.id.btnClose;
      ImageView btnClose = ViewBindings.findChildViewById(rootView, id);
      if (btnClose == null) {
        break missingId;
      }
      id = R.id.playerSpeedHalf;
      TextView playerSpeedHalf = ViewBindings.findChildViewById(rootView, id);
      if (playerSpeedHalf == null) {
        break missingId;
      }
      id = R.id.playerSpeedThreeQuarters;
      TextView playerSpeedThreeQuarters = ViewBindings.findChildViewById(rootView, id);
      if (playerSpeedThreeQuarters == null) {
        break missingId;
      }
      id = R.id.playerSpeedDefault;
      TextView playerSpeedDefault = ViewBindings.findChildViewById(rootView, id);
      if (playerSpeedDefault == null) {
        break missingId;
      }
      id = R.id.playerSpeedOneQuarters;
      TextView playerSpeedOneQuarters = ViewBindings.findChildViewById(rootView, id);
      if (playerSpeedOneQuarters == null) {
        break missingId;
      }
      id = R.id.playerSpeedOneHalf;
      TextView playerSpeedOneHalf = ViewBindings.findChildViewById(rootView, id);
      if (playerSpeedOneHalf == null) {
        break missingId;
      }
      id = R.id.playerSpeedOneThreeQuarters;
      TextView playerSpeedOneThreeQuarters = ViewBindings.findChildViewById(rootView, id);
      if (playerSpeedOneThreeQuarters == null) {
        break missingId;
      }
      id = R.id.playerSpeedDouble;
      TextView playerSpeedDouble = ViewBindings.findChildViewById(rootView, id);
      if (playerSpeedDouble == null) {
        break missingId;
      }
      // Reached only when all eight lookups succeeded. The cast throws ClassCastException if the
      // given root is not a LinearLayout.
      return new PlayerSpeedBottomSheetBinding((LinearLayout) rootView, btnClose, playerSpeedHalf,
          playerSpeedThreeQuarters, playerSpeedDefault, playerSpeedOneQuarters, playerSpeedOneHalf,
          playerSpeedOneThreeQuarters, playerSpeedDouble);
    }
    // getResourceName gives the full package:type/entry name, so the message names the missing
    // view instead of a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
