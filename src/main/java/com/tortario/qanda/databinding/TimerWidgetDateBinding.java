/*
 * A ViewBinding whose getRoot always returns null, so it provides no root view.
 */
package com.tortario.qanda.databinding;

import android.view.View;

import androidx.annotation.NonNull;

import androidx.viewbinding.ViewBinding;

public final class TimerWidgetDateBinding implements ViewBinding {

  @NonNull
  @Override
  public final View getRoot() {
    return null;
  }
}
