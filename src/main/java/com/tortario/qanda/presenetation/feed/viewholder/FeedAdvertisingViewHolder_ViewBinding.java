/*
 * Connects the six views of an advertising row to the fields of FeedAdvertisingViewHolder. Each
 * view is looked up by id in source and checked against the field's type, and unbind sets the six
 * fields to null again.
 */
package com.tortario.qanda.presenetation.feed.viewholder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tortario.qanda.R;

public class FeedAdvertisingViewHolder_ViewBinding implements Unbinder {
  private FeedAdvertisingViewHolder target;

  @UiThread
  public FeedAdvertisingViewHolder_ViewBinding(FeedAdvertisingViewHolder target, View source) {
    this.target = target;

    // A missing id or a wrong view type throws at bind time, so item_feed_advertising must keep
    // all six ids with these view types.
    target.imageView = Utils.findRequiredViewAsType(source, R.id.imageView, "field 'imageView'", ImageView.class);
    target.containerImage = Utils.findRequiredViewAsType(source, R.id.container_image, "field 'containerImage'", CardView.class);
    target.txtvTitle = Utils.findRequiredViewAsType(source, R.id.txtv_title, "field 'txtvTitle'", TextView.class);
    target.txtvContent = Utils.findRequiredViewAsType(source, R.id.txtv_content, "field 'txtvContent'", TextView.class);
    target.txtvViewCount = Utils.findRequiredViewAsType(source, R.id.txtv_view_count, "field 'txtvViewCount'", TextView.class);
    target.container = Utils.findRequiredViewAsType(source, R.id.container, "field 'container'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FeedAdvertisingViewHolder target = this.target;
    // unbind can run only once; the first call clears target, so a second one throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Setting the fields to null drops the holder's references to these views, so the holder no
    // longer keeps them after unbinding.
    target.imageView = null;
    target.containerImage = null;
    target.txtvTitle = null;
    target.txtvContent = null;
    target.txtvViewCount = null;
    target.container = null;
  }
}
