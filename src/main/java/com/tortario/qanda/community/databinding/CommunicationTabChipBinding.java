/*
 * Implements ViewBinding with no views or fields; getRoot returns null, so callers get no view
 * from it.
 */
package com.tortario.qanda.community.databinding;

import android.view.View;

import androidx.annotation.NonNull;

import androidx.viewbinding.ViewBinding;

public final class CommunicationTabChipBinding implements ViewBinding {
  @Override
  @NonNull
  public final View getRoot() {
    return null;
  }
}
