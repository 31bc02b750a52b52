package com.tortario.timer.databinding;

import android.view.View;

import androidx.annotation.NonNull;

import c5.j;

import com.google.android.material.button.MaterialButton;

/**
 * Holds the single button of the poke tutorial dialog.
 */
public abstract class DialogPokeTutorialBinding extends j {
  @NonNull
  public final MaterialButton button;

  public DialogPokeTutorialBinding(Object _bindingComponent, View _root,
      MaterialButton button) {
    super(0, _root, _bindingComponent);
    this.button = button;
  }
}
