/*
 * Keeps two views, dimView and contentView, as final fields set once in the constructor, after the
 * root and binding component are passed to j behind a leading 0.
 */
package com.tortario.qanda.community.databinding;

import android.view.View;

import androidx.annotation.NonNull;

import c5.j;

public abstract class DialogCategoryFilterBinding extends j {
  @NonNull public final View dimView;

  @NonNull public final View contentView;

  public DialogCategoryFilterBinding(Object _bindingComponent, View _root,
      View dimView, View contentView) {
    super(0, _root, _bindingComponent);
    this.dimView = dimView;
    this.contentView = contentView;
  }
}
