/*
 * ViewBinding that keeps no view references and answers getRoot with null.
 */
package com.tortario.qanda.schoolexam.databinding;

import android.view.View;

import androidx.viewbinding.ViewBinding;

public final class ViewDrawingToolEraserOptionPopupBinding implements ViewBinding {

  @Override
  public View getRoot() {
    return null;
  }
}
