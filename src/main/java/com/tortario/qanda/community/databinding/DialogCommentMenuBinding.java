/*
 * Abstract base for the comment menu binding: it stores the buttons passed to it and the nullable
 * mIsMine, and leaves setIsMine to the generated subclass. The 0 passed to ViewDataBinding means
 * no observable fields are tracked.
 */
package com.tortario.qanda.community.databinding;

import android.view.View;

import androidx.annotation.NonNull;

import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;

/**
 * Keeps the four menu buttons as fields; the report button is kept as secondButton.
 */
public abstract class DialogCommentMenuBinding extends ViewDataBinding {

  @NonNull
  public final MaterialButton edit;

  @NonNull
  public final MaterialButton secondButton;

  @NonNull
  public final MaterialButton firstButton;

  @NonNull
  public final MaterialButton thirdButton;

  /**
   * Null until setIsMine runs; the subclass's executeBindings treats null as false.
   */
  public Boolean mIsMine;

  public DialogCommentMenuBinding(Object _bindingComponent, View _root,
      MaterialButton edit, MaterialButton report, MaterialButton firstButton,
      MaterialButton thirdButton) {
    super(_bindingComponent, _root, 0);
    this.edit = edit;
    this.secondButton = report;
    this.firstButton = firstButton;
    this.thirdButton = thirdButton;
  }

  public abstract void setIsMine(Boolean isMine);
}
