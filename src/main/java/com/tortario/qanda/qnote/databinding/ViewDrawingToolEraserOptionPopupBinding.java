/*
 * Binds the eraser popup layout. The constructor is private, so the static inflate factory is the
 * only way to build the binding. It inflates the layout detached from any parent, casts the root
 * to FrameLayout, and finds container, radioGroup and deleteAll by id inside that tree. getRoot
 * returns the root for the caller to attach.
 */
package com.tortario.qanda.qnote.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;

import com.tortario.qanda.qnote.R;

import androidx.viewbinding.ViewBinding;

/**
 * The eraser popup of the drawing toolbox: the eraser kind (radioGroup) and erase all (deleteAll), in a card
 * (container).
 */
public final class ViewDrawingToolEraserOptionPopupBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final View container;

  @NonNull
  public final RadioGroup radioGroup;

  @NonNull
  public final View deleteAll;

  /**
   * Private, so every instance comes from inflate with views taken from one inflated tree.
   */
  private ViewDrawingToolEraserOptionPopupBinding(@NonNull FrameLayout rootView, @NonNull View container,
      @NonNull RadioGroup radioGroup, @NonNull View deleteAll) {
    this.rootView = rootView;
    this.container = container;
    this.radioGroup = radioGroup;
    this.deleteAll = deleteAll;
  }

  @NonNull
  public static ViewDrawingToolEraserOptionPopupBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is passed, so the view hierarchy is not attached anywhere yet.
    View root = inflater.inflate(R.layout.view_drawing_tool_eraser_option_popup, null, false);
    // The layout root must be a FrameLayout, or this cast throws ClassCastException; the ids are
    // searched only within the new tree.
    return new ViewDrawingToolEraserOptionPopupBinding((FrameLayout) root, root.findViewById(R.id.container),
        root.findViewById(R.id.radio_group), root.findViewById(R.id.delete_all));
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }
}
