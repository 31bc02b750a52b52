package com.tortario.qanda.community.databinding;

import android.view.View;

import androidx.annotation.NonNull;

import c5.j;

import com.google.android.material.button.MaterialButton;

/**
 * Keeps three menu buttons as fields; the report button is passed to the constructor but not
 * stored.
 */
public abstract class DialogCommentMenuBinding extends j {

  @NonNull
  public final MaterialButton edit;

  @NonNull
  public final MaterialButton firstButton;

  @NonNull
  public final MaterialButton thirdButton;

  /**
   * Last value given to setIsMine; e reads it.
   */
  public Boolean mIsMine;

  /**
   * Argument order here differs from the field order; the Impl passes slots 3, 4, 1, 2.
   */
  public DialogCommentMenuBinding(Object _bindingComponent, View _root,
      MaterialButton edit, MaterialButton report, MaterialButton firstButton,
      MaterialButton thirdButton) {
    super(0, _root, _bindingComponent);
    this.edit = edit;
    this.firstButton = firstButton;
    this.thirdButton = thirdButton;
  }

  public abstract void setIsMine(Boolean isMine);
}
