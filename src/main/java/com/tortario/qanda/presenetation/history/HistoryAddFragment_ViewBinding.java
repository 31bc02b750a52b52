/*
 * Binds the four views of HistoryAddFragment from its inflated layout and sets them back to null
 * on unbind. The toolbar title id comes from the baseapp R class imported here, while the other
 * three ids are fully qualified to the app's own R class. A missing or wrongly typed view throws
 * during binding.
 */
package com.tortario.qanda.presenetation.history;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tortario.baseapp.R;
import com.tortario.baseapp.view.CButton;
import com.tortario.baseapp.view.CEditText;

public class HistoryAddFragment_ViewBinding implements Unbinder {
  private HistoryAddFragment target;

  @UiThread
  public HistoryAddFragment_ViewBinding(HistoryAddFragment target, View source) {
    this.target = target;

    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, com.tortario.qanda.R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.editName = Utils.findRequiredViewAsType(source, com.tortario.qanda.R.id.edit_name, "field 'editName'", CEditText.class);
    target.btnCreate = Utils.findRequiredViewAsType(source, com.tortario.qanda.R.id.btn_create, "field 'btnCreate'", CButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HistoryAddFragment target = this.target;
    // The guard lets each binding be unbound only once, and a repeat call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbarTitle = null;
    target.toolbar = null;
    target.editName = null;
    target.btnCreate = null;
  }
}
