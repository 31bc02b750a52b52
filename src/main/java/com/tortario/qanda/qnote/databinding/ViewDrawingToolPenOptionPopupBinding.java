/*
 * Binds the pen popup layout. The static inflate factory creates the only instances: it inflates
 * the layout with no parent, casts the root to FrameLayout, and finds the container and the
 * CustomSwitch by id. getRoot returns that root so the caller can attach it.
 */
package com.tortario.qanda.qnote.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import com.tortario.qanda.qnote.R;
import com.tortario.qanda.qnote.drawing.view.toolbox.CustomSwitch;

import androidx.viewbinding.ViewBinding;

/**
 * The pen popup of the drawing toolbox: its straight-line switch in a card (container).
 */
public final class ViewDrawingToolPenOptionPopupBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final View container;

  @NonNull
  public final CustomSwitch switchState;

  /**
   * Private, so instances exist only through inflate.
   */
  private ViewDrawingToolPenOptionPopupBinding(@NonNull FrameLayout rootView, @NonNull View container,
      @NonNull CustomSwitch switchState) {
    this.rootView = rootView;
    this.container = container;
    this.switchState = switchState;
  }

  @NonNull
  public static ViewDrawingToolPenOptionPopupBinding inflate(@NonNull LayoutInflater inflater) {
    // The tree is created detached; the caller decides where it goes.
    View root = inflater.inflate(R.layout.view_drawing_tool_pen_option_popup, null, false);
    // The layout root must be a FrameLayout, or this cast throws ClassCastException.
    return new ViewDrawingToolPenOptionPopupBinding((FrameLayout) root, root.findViewById(R.id.container),
        root.findViewById(R.id.switch_state));
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }
}
