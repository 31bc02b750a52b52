/*
 * Connects AskQuestionOptionFragment's seven view fields to views in the inflated layout, and sets
 * them back to null on unbind.
 */
package com.tortario.qanda.presenetation.question;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tortario.baseapp.R;

public class AskQuestionOptionFragment_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and nulled by unbind; null marks the bindings as already released.
   */
  private AskQuestionOptionFragment target;

  @UiThread
  public AskQuestionOptionFragment_ViewBinding(AskQuestionOptionFragment target, View source) {
    this.target = target;

    // Each lookup is required: a missing id or a view of the wrong type throws, and the message
    // names the field. toolbar_title uses the baseapp resource class, and the rest use the qanda
    // one.
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
    target.toolbarText = Utils.findRequiredViewAsType(source, com.tortario.qanda.R.id.toolbar_text, "field 'toolbarText'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, com.tortario.qanda.R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.editContent = Utils.findRequiredViewAsType(source, com.tortario.qanda.R.id.edit_content, "field 'editContent'", EditText.class);
    target.imgvFirst = Utils.findRequiredViewAsType(source, com.tortario.qanda.R.id.imgvFirst, "field 'imgvFirst'", ImageView.class);
    target.imgvSecond = Utils.findRequiredViewAsType(source, com.tortario.qanda.R.id.imgvSecond, "field 'imgvSecond'", ImageView.class);
    target.imgvThird = Utils.findRequiredViewAsType(source, com.tortario.qanda.R.id.imgvThird, "field 'imgvThird'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AskQuestionOptionFragment target = this.target;
    // Guards against a second unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the fragment's references to the destroyed view hierarchy.
    target.toolbarTitle = null;
    target.toolbarText = null;
    target.toolbar = null;
    target.editContent = null;
    target.imgvFirst = null;
    target.imgvSecond = null;
    target.imgvThird = null;
  }
}
