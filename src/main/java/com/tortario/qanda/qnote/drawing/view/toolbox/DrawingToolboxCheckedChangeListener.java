/*
 * Forwards a RadioGroup's checked-change events to the static
 * DrawingToolboxView.onToolboxCheckedChanged, passing the toolbox given at construction and the
 * newly checked id; the group argument is not used.
 */
package com.tortario.qanda.qnote.drawing.view.toolbox;

import android.widget.RadioGroup;

public final class DrawingToolboxCheckedChangeListener implements RadioGroup.OnCheckedChangeListener {
  public final DrawingToolboxView toolbox;

  public DrawingToolboxCheckedChangeListener(DrawingToolboxView toolbox) {
    this.toolbox = toolbox;
  }

  @Override
  public final void onCheckedChanged(RadioGroup group, int id) {
    DrawingToolboxView.onToolboxCheckedChanged(toolbox, id);
  }
}
