/*
 * Attaches PaintFragment's drawing-screen views to its fields, then detaches them. The constructor
 * looks up every field's view at once in an already inflated layout, by resource id, and casts it
 * to the field's type. unbind() later sets the same fields back to null. The two calls must come
 * in that order, and each binding object can be unbound only once. The fragment must not use these
 * fields before the constructor has run or after unbind().
 */
package com.tortario.qanda.presenetation.camera;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tortario.baseapp.camera.FreeDrawView;
import com.tortario.baseapp.view.CButton;
import com.tortario.qanda.R;

public class PaintFragment_ViewBinding implements Unbinder {
  /**
   * Holds the fragment whose fields were filled. unbind() uses null here to mean the bindings are
   * already cleared.
   */
  private PaintFragment target;

  /**
   * source must be the root of a layout that contains every id below. findRequiredViewAsType
   * throws when an id is missing or its view has a different type. Because the lookups run in
   * order, a failure leaves the earlier fields assigned and the later ones untouched.
   */
  @UiThread
  public PaintFragment_ViewBinding(PaintFragment target, View source) {
    this.target = target;

    // The quoted string only names the field in the error message if the lookup fails.
    target.imgvPen = Utils.findRequiredViewAsType(source, R.id.imgvPen, "field 'imgvPen'", ImageView.class);
    target.buttonPen = Utils.findRequiredViewAsType(source, R.id.button_pen, "field 'buttonPen'", LinearLayout.class);
    target.imgvHighlighter = Utils.findRequiredViewAsType(source, R.id.imgvHighlighter, "field 'imgvHighlighter'", ImageView.class);
    target.buttonHighlighter = Utils.findRequiredViewAsType(source, R.id.button_highlighter, "field 'buttonHighlighter'", LinearLayout.class);
    target.buttonComplete = Utils.findRequiredViewAsType(source, R.id.button_complete, "field 'buttonComplete'", ImageView.class);
    target.containerButton = Utils.findRequiredViewAsType(source, R.id.container_button, "field 'containerButton'", LinearLayout.class);
    target.imageView = Utils.findRequiredViewAsType(source, R.id.imageView, "field 'imageView'", ImageView.class);
    // The view with id draw_view must be a FreeDrawView from the baseapp module. A view of any
    // other type fails the cast check here.
    target.freeDrawView = Utils.findRequiredViewAsType(source, R.id.draw_view, "field 'freeDrawView'", FreeDrawView.class);
    target.penThin = Utils.findRequiredViewAsType(source, R.id.pen_thin, "field 'penThin'", CButton.class);
    target.containerPenThin = Utils.findRequiredViewAsType(source, R.id.container_pen_thin, "field 'containerPenThin'", RelativeLayout.class);
    target.penMid = Utils.findRequiredViewAsType(source, R.id.pen_mid, "field 'penMid'", CButton.class);
    target.containerPenMid = Utils.findRequiredViewAsType(source, R.id.container_pen_mid, "field 'containerPenMid'", RelativeLayout.class);
    target.penThick = Utils.findRequiredViewAsType(source, R.id.pen_thick, "field 'penThick'", CButton.class);
    target.containerPenThick = Utils.findRequiredViewAsType(source, R.id.container_pen_thick, "field 'containerPenThick'", RelativeLayout.class);
    target.penBlack = Utils.findRequiredViewAsType(source, R.id.pen_black, "field 'penBlack'", CButton.class);
    target.penYellow = Utils.findRequiredViewAsType(source, R.id.pen_yellow, "field 'penYellow'", CButton.class);
    target.penBlue = Utils.findRequiredViewAsType(source, R.id.pen_blue, "field 'penBlue'", CButton.class);
    target.penPurple = Utils.findRequiredViewAsType(source, R.id.pen_purple, "field 'penPurple'", CButton.class);
    target.containerPenColor = Utils.findRequiredViewAsType(source, R.id.container_pen_color, "field 'containerPenColor'", LinearLayout.class);
    target.hlGreen = Utils.findRequiredViewAsType(source, R.id.highliter_green, "field 'hlGreen'", CButton.class);
    target.hlYellow = Utils.findRequiredViewAsType(source, R.id.highliter_yellow, "field 'hlYellow'", CButton.class);
    target.hlBlue = Utils.findRequiredViewAsType(source, R.id.highliter_blue, "field 'hlBlue'", CButton.class);
    target.hlPurple = Utils.findRequiredViewAsType(source, R.id.highliter_purple, "field 'hlPurple'", CButton.class);
    target.containerHlColor = Utils.findRequiredViewAsType(source, R.id.container_hl_color, "field 'containerHlColor'", LinearLayout.class);
    // containerPen is the last of the 25 lookups. unbind() clears the same set of fields.
    target.containerPen = Utils.findRequiredViewAsType(source, R.id.container_pen, "field 'containerPen'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The target is copied to a local and the field is nulled before the views are cleared. A
    // second call therefore fails fast instead of clearing fields twice.
    PaintFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every view field means the fragment no longer holds the old view hierarchy once its
    // views are gone.
    target.imgvPen = null;
    target.buttonPen = null;
    target.imgvHighlighter = null;
    target.buttonHighlighter = null;
    target.buttonComplete = null;
    target.containerButton = null;
    target.imageView = null;
    target.freeDrawView = null;
    target.penThin = null;
    target.containerPenThin = null;
    target.penMid = null;
    target.containerPenMid = null;
    target.penThick = null;
    target.containerPenThick = null;
    target.penBlack = null;
    target.penYellow = null;
    target.penBlue = null;
    target.penPurple = null;
    target.containerPenColor = null;
    target.hlGreen = null;
    target.hlYellow = null;
    target.hlBlue = null;
    target.hlPurple = null;
    target.containerHlColor = null;
    target.containerPen = null;
  }
}
