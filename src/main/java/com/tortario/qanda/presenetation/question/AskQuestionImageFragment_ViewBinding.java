package com.tortario.qanda.presenetation.question;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tortario.qanda.R;

/**
 * Assigns the fragment's image view and highlight label from the inflated layout, and nulls them
 * again on unbind.
 */
public class AskQuestionImageFragment_ViewBinding implements Unbinder {
  private AskQuestionImageFragment target;

  @UiThread
  public AskQuestionImageFragment_ViewBinding(AskQuestionImageFragment target, View source) {
    this.target = target;

    target.itemImage = Utils.findRequiredViewAsType(source, R.id.item_image, "field 'itemImage'", ImageView.class);
    target.txtvHighliter = Utils.findRequiredViewAsType(source, R.id.txtv_highliter, "field 'txtvHighliter'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AskQuestionImageFragment target = this.target;
    // A second unbind throws, because the target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.itemImage = null;
    target.txtvHighliter = null;
  }
}
