/*
 * Attaches AcceptAnswerDialog's seven view fields from its inflated layout and later clears them.
 * The constructor looks up each id and casts its view to the field's type, failing if one is
 * missing or mistyped. unbind() nulls the fields once and throws if it is called again.
 */
package com.tortario.qanda.presenetation.chat;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tortario.baseapp.view.NumberPickerLayout;
import com.tortario.qanda.R;

public class AcceptAnswerDialog_ViewBinding implements Unbinder {
  /**
   * Null after unbind(); this is how a repeated unbind is detected.
   */
  private AcceptAnswerDialog target;

  @UiThread
  public AcceptAnswerDialog_ViewBinding(AcceptAnswerDialog target, View source) {
    // The dialog's initView reads these fields, so binding must finish before it runs.
    this.target = target;

    target.txtvContent = Utils.findRequiredViewAsType(source, R.id.txtv_content, "field 'txtvContent'", TextView.class);
    target.ratingBar = Utils.findRequiredViewAsType(source, R.id.ratingBar, "field 'ratingBar'", RatingBar.class);
    target.btnPositive = Utils.findRequiredViewAsType(source, R.id.btn_positive, "field 'btnPositive'", TextView.class);
    target.btnClose = Utils.findRequiredViewAsType(source, R.id.btn_close, "field 'btnClose'", ImageView.class);
    target.numberpicker = Utils.findRequiredViewAsType(source, R.id.numberpicker, "field 'numberpicker'", NumberPickerLayout.class);
    target.editMessage = Utils.findRequiredViewAsType(source, R.id.edit_message, "field 'editMessage'", EditText.class);
    target.editCount = Utils.findRequiredViewAsType(source, R.id.edit_count, "field 'editCount'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AcceptAnswerDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txtvContent = null;
    target.ratingBar = null;
    target.btnPositive = null;
    target.btnClose = null;
    target.numberpicker = null;
    target.editMessage = null;
    target.editCount = null;
  }
}
