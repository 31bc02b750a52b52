package com.tortario.qanda.qnote.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import com.tortario.qanda.qnote.drawing.view.toolbox.DrawingToolboxGroupView;

import androidx.viewbinding.ViewBinding;

/**
 * Binding for the color option popup; its root is the FrameLayout passed to the constructor.
 */
public final class ViewDrawingToolColorOptionPopupBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final LinearLayout colorOptions;

  public ViewDrawingToolColorOptionPopupBinding(@NonNull FrameLayout rootView,
      @NonNull LinearLayout colorOptions, @NonNull DrawingToolboxGroupView viewCurrentColor) {
    this.rootView = rootView;
    this.colorOptions = colorOptions;
  }

  @Override
  @NonNull
  public final View getRoot() {
    // Returns the same FrameLayout held in rootView.
    return rootView;
  }
}
