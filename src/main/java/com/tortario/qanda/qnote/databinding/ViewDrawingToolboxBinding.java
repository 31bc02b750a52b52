/*
 * Inflates the toolbox merge layout into a caller's view group and keeps typed references to the
 * children it adds. Because a merge has no root of its own, the parent stands in as root. inflate
 * adds the children to it, and the constructor then finds each view by id under that parent.
 */
package com.tortario.qanda.qnote.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.tortario.qanda.qnote.R;
import com.tortario.qanda.qnote.drawing.view.toolbox.DrawingToolboxGroupView;

import androidx.viewbinding.ViewBinding;

/**
 * View references for view_drawing_toolbox (a merge layout inflated into DrawingToolboxView): undo and redo,
 * the main and extra tool rows and each tool's colour and thickness rows.
 */
public final class ViewDrawingToolboxBinding implements ViewBinding {
  /**
   * The parent given to inflate, not a view from the layout; getRoot returns it.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final ImageButton btnUndo;

  @NonNull
  public final ImageButton btnRedo;

  @NonNull
  public final DrawingToolboxGroupView mainTools;

  @NonNull
  public final View extraToolsDivider;

  @NonNull
  public final DrawingToolboxGroupView extraTools;

  @NonNull
  public final View containerColors;

  @NonNull
  public final DrawingToolboxGroupView containerPenColors;

  @NonNull
  public final DrawingToolboxGroupView containerHighlighterColors;

  @NonNull
  public final DrawingToolboxGroupView containerPenThickness;

  @NonNull
  public final DrawingToolboxGroupView containerHighlighterThickness;

  @NonNull
  public final DrawingToolboxGroupView containerEraserThickness;

  /**
   * findViewById searches the parent and all its descendants depth-first and returns the first
   * match, so a view with one of these ids already under the parent would be found instead of the
   * toolbox's own.
   */
  private ViewDrawingToolboxBinding(@NonNull View rootView) {
    this.rootView = rootView;
    btnUndo = rootView.findViewById(R.id.btn_undo);
    btnRedo = rootView.findViewById(R.id.btn_redo);
    mainTools = rootView.findViewById(R.id.main_tools);
    extraToolsDivider = rootView.findViewById(R.id.extra_tools_divider);
    extraTools = rootView.findViewById(R.id.extra_tools);
    containerColors = rootView.findViewById(R.id.container_colors);
    containerPenColors = rootView.findViewById(R.id.container_pen_colors);
    containerHighlighterColors = rootView.findViewById(R.id.container_highlighter_colors);
    containerPenThickness = rootView.findViewById(R.id.container_pen_thickness);
    containerHighlighterThickness = rootView.findViewById(R.id.container_highlighter_thickness);
    containerEraserThickness = rootView.findViewById(R.id.container_eraser_thickness);
  }

  /**
   * The layout is a merge: it is always added to parent, which becomes the root.
   */
  @NonNull
  public static ViewDrawingToolboxBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The check gives a NullPointerException with the message "parent" before any inflation, since
    // a merge layout cannot be inflated without a root.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // With a non-null root this overload attaches, so the merged children become direct children
    // of parent.
    inflater.inflate(R.layout.view_drawing_toolbox, parent);
    return new ViewDrawingToolboxBinding(parent);
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}
