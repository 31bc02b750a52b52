/*
 * Connects ViewSolveInfoActivity's view fields to the views in its layout and disconnects them
 * again. The one-argument constructor searches the window's decor view. The two-argument one looks
 * up each id under the given source view and assigns the view as its declared type. unbind nulls
 * every field once and rejects a second call.
 */
package com.tortario.qanda.presenetation.question;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.appcompat.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tortario.baseapp.R;

public class ViewSolveInfoActivity_ViewBinding implements Unbinder {
  private ViewSolveInfoActivity target;

  @UiThread
  public ViewSolveInfoActivity_ViewBinding(ViewSolveInfoActivity target) {
    // The whole window's decor view is the search root, so this must run after setContentView has
    // inflated the layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ViewSolveInfoActivity_ViewBinding(ViewSolveInfoActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is not found or the view has another type, and the quoted field
    // name goes into that error. toolbar_title comes from the baseapp R class imported here, while
    // the other ids use the qanda R class.
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, com.tortario.qanda.R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.imgvUpload = Utils.findRequiredViewAsType(source, com.tortario.qanda.R.id.imgvUpload, "field 'imgvUpload'", ImageView.class);
    target.txtvUpload = Utils.findRequiredViewAsType(source, com.tortario.qanda.R.id.txtvUpload, "field 'txtvUpload'", TextView.class);
    target.imgvMatch = Utils.findRequiredViewAsType(source, com.tortario.qanda.R.id.imgvMatch, "field 'imgvMatch'", ImageView.class);
    target.txtvMatch = Utils.findRequiredViewAsType(source, com.tortario.qanda.R.id.txtvMatch, "field 'txtvMatch'", TextView.class);
    target.imgvSolve = Utils.findRequiredViewAsType(source, com.tortario.qanda.R.id.imgvSolve, "field 'imgvSolve'", ImageView.class);
    target.txtvSolve = Utils.findRequiredViewAsType(source, com.tortario.qanda.R.id.txtvSolve, "field 'txtvSolve'", TextView.class);
    target.recvStatus = Utils.findRequiredViewAsType(source, com.tortario.qanda.R.id.recvStatus, "field 'recvStatus'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The target is read into a local and the field is cleared first, so a second unbind finds
    // null and throws instead of clearing the fields again.
    ViewSolveInfoActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbarTitle = null;
    target.toolbar = null;
    target.imgvUpload = null;
    target.txtvUpload = null;
    target.imgvMatch = null;
    target.txtvMatch = null;
    target.imgvSolve = null;
    target.txtvSolve = null;
    target.recvStatus = null;
  }
}
