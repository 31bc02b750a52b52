/*
 * Binds the fragment's six view fields from its inflated layout and clears them again on unbind.
 * Each lookup goes through findRequiredViewAsType, which throws if the id is missing or the view
 * has another type, so the layout must contain all six views.
 */
package com.tortario.qanda.presenetation.question;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tortario.baseapp.R;

public class AskQuestionTextOptionFragment_ViewBinding implements Unbinder {
  private AskQuestionTextOptionFragment target;

  @UiThread
  public AskQuestionTextOptionFragment_ViewBinding(AskQuestionTextOptionFragment target,
      View source) {
    // Keeping the target lets unbind find the fields later.
    this.target = target;

    // toolbar_title resolves against com.tortario.baseapp.R; the other ids use the app's own R.
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
    target.toolbarText = Utils.findRequiredViewAsType(source, com.tortario.qanda.R.id.toolbar_text, "field 'toolbarText'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, com.tortario.qanda.R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.imgvFirst = Utils.findRequiredViewAsType(source, com.tortario.qanda.R.id.imgvFirst, "field 'imgvFirst'", ImageView.class);
    target.imgvSecond = Utils.findRequiredViewAsType(source, com.tortario.qanda.R.id.imgvSecond, "field 'imgvSecond'", ImageView.class);
    target.imgvThird = Utils.findRequiredViewAsType(source, com.tortario.qanda.R.id.imgvThird, "field 'imgvThird'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AskQuestionTextOptionFragment target = this.target;
    // A second unbind throws instead of doing nothing. The fragment calls unbind once in each
    // onDestroyView.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the references to views of the destroyed layout. The fragment must
    // not touch these fields again until the next bind.
    target.toolbarTitle = null;
    target.toolbarText = null;
    target.toolbar = null;
    target.imgvFirst = null;
    target.imgvSecond = null;
    target.imgvThird = null;
  }
}
