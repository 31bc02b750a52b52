/*
 * Looks up the dialog's two share buttons in a source view and assigns them to its fields, failing
 * if a view is missing or of the wrong type. unbind clears those fields and the target, so a
 * second unbind throws.
 */
package com.tortario.qanda.core.deeplink;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tortario.qanda.R;

public class DeepLinkDialog_ViewBinding implements Unbinder {
  private DeepLinkDialog target;

  @UiThread
  public DeepLinkDialog_ViewBinding(DeepLinkDialog target) {
    // Without an explicit view, the lookup searches the dialog window's whole decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DeepLinkDialog_ViewBinding(DeepLinkDialog target, View source) {
    this.target = target;

    target.btnDeepLinkFacebook = Utils.findRequiredViewAsType(source, R.id.btnDeepLinkFacebook, "field 'btnDeepLinkFacebook'", ImageView.class);
    target.btnDeepLinkKakao = Utils.findRequiredViewAsType(source, R.id.btnDeepLinkKakaotalk, "field 'btnDeepLinkKakao'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DeepLinkDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields, which marks this binding as spent.
    this.target = null;

    target.btnDeepLinkFacebook = null;
    target.btnDeepLinkKakao = null;
  }
}
