/*
 * Assigns the avatar, image and margin container views of ImageChatMessageViewHolder from the row
 * view, and clears those three fields on unbind.
 */
package com.tortario.qanda.presenetation.qandaSearch.viewholder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tortario.baseapp.view.CircleImageView;
import com.tortario.qanda.R;

public class ImageChatMessageViewHolder_ViewBinding implements Unbinder {
  private ImageChatMessageViewHolder target;

  @UiThread
  public ImageChatMessageViewHolder_ViewBinding(ImageChatMessageViewHolder target, View source) {
    this.target = target;

    // Each lookup fails when the id is absent or the view found has another class.
    target.sourceProfile = Utils.findRequiredViewAsType(source, R.id.source_profile, "field 'sourceProfile'", CircleImageView.class);
    target.imageView = Utils.findRequiredViewAsType(source, R.id.image, "field 'imageView'", ImageView.class);
    target.containerMargin = Utils.findRequiredViewAsType(source, R.id.container_margin, "field 'containerMargin'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ImageChatMessageViewHolder target = this.target;
    // Calling unbind a second time throws, because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.sourceProfile = null;
    target.imageView = null;
    target.containerMargin = null;
  }
}
