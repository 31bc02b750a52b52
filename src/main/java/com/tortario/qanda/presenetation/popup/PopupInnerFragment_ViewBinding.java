/*
 * Connects a PopupInnerFragment to its icon, title and description views found under a given root
 * view, and later clears those references. The constructor fills the three fields at once. unbind
 * must then run exactly once, after which the fragment's three fields are null.
 */
package com.tortario.qanda.presenetation.popup;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tortario.qanda.R;

public class PopupInnerFragment_ViewBinding implements Unbinder {
  private PopupInnerFragment target;

  @UiThread
  public PopupInnerFragment_ViewBinding(PopupInnerFragment target, View source) {
    this.target = target;

    target.imgvIcon = Utils.findRequiredViewAsType(source, R.id.imgvIcon, "field 'imgvIcon'", ImageView.class);
    target.txtvTitle = Utils.findRequiredViewAsType(source, R.id.txtvTitle, "field 'txtvTitle'", TextView.class);
    target.txtvDescription = Utils.findRequiredViewAsType(source, R.id.txtvDescription, "field 'txtvDescription'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PopupInnerFragment target = this.target;
    // A second unbind call fails here, because the first one already dropped the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgvIcon = null;
    target.txtvTitle = null;
    target.txtvDescription = null;
  }
}
