/*
 * A ViewBinding with no fields or factory methods, whose getRoot always returns null.
 */
package com.tortario.setting.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class PreferenceBinding implements ViewBinding {
  @Override
  @NonNull
  public final View getRoot() {
    return null;
  }
}
