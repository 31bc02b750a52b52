/*
 * View binding with no fields, whose getRoot returns null instead of a view.
 */
package com.tortario.search.databinding;

import android.view.View;

import androidx.annotation.NonNull;

import androidx.viewbinding.ViewBinding;

public final class QalculatorEditorViewBinding implements ViewBinding {

  @Override
  @NonNull
  public final View getRoot() {
    return null;
  }

}
