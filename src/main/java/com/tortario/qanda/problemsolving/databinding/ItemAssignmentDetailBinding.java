/*
 * Implements w6.a_2 with a single getRoot() override and holds no view references or other state.
 */
package com.tortario.qanda.problemsolving.databinding;

import android.view.View;

import androidx.annotation.NonNull;

import w6.a_2;

public final class ItemAssignmentDetailBinding implements a_2 {
  @NonNull
  @Override
  public final View getRoot() {
    return null;
  }
}
