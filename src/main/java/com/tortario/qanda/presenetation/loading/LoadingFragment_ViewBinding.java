/*
 * Binds the fragment's version views by id into its fields and clears them again on unbind.
 */
package com.tortario.qanda.presenetation.loading;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tortario.qanda.R;

public class LoadingFragment_ViewBinding implements Unbinder {
  private LoadingFragment target;

  @UiThread
  public LoadingFragment_ViewBinding(LoadingFragment target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent from source or the view has another type, so a layout
    // without these views fails here.
    target.txtvAppVersion = Utils.findRequiredViewAsType(source, R.id.txtvAppVersion, "field 'txtvAppVersion'", TextView.class);
    target.versionContainer = Utils.findRequiredViewAsType(source, R.id.versionContainer, "field 'versionContainer'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LoadingFragment target = this.target;
    // A second unbind call fails here, because the first has already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txtvAppVersion = null;
    target.versionContainer = null;
  }
}
