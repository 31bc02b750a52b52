/*
 * Holds typed references to the views of the color-option popup layout. inflate builds the view
 * tree from that layout and finds the container and palette children by id. getRoot returns the
 * outer FrameLayout. The tree is inflated without a parent, so callers attach it themselves.
 */
package com.tortario.qanda.qnote.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import com.tortario.qanda.qnote.R;
import com.tortario.qanda.qnote.drawing.view.toolbox.DrawingToolboxGroupView;

import androidx.viewbinding.ViewBinding;

public final class ViewDrawingToolColorOptionPopupBinding implements ViewBinding {
  /**
   * Outer view of the inflated layout, and the value getRoot returns.
   */
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final FrameLayout container;

  /**
   * Palette child, found under the palette id.
   */
  @NonNull
  public final DrawingToolboxGroupView palette;

  public ViewDrawingToolColorOptionPopupBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout container, @NonNull DrawingToolboxGroupView palette) {
    this.rootView = rootView;
    this.container = container;
    this.palette = palette;
  }

  @NonNull
  public static ViewDrawingToolColorOptionPopupBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent with attachToRoot false returns the layout's own root, unattached and without
    // parent layout params.
    View root = inflater.inflate(R.layout.view_drawing_tool_color_option_popup, null, false);
    // The root must be a FrameLayout, or this cast throws ClassCastException.
    return new ViewDrawingToolColorOptionPopupBinding((FrameLayout) root,
        root.findViewById(R.id.container), root.findViewById(R.id.palette));
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }
}
