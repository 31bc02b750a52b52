/*
 * Holds a dialog content view binding whose getRoot always returns null.
 */
package com.tortario.badge.databinding;

import android.view.View;

import binding.RootViewHolder;

public final class BadgeDialogContentViewBinding implements RootViewHolder {

  @Override
  public final View getRoot() {
    return null;
  }

}
