/*
 * Binds the fifteen views of the vertical question card to the fields of HistoryDetailViewHolder
 * and releases them in unbind. The holder builds this object through ButterKnife.bind in its
 * constructor, so every field is set before the adapter's first bindViewModel call. After unbind
 * the holder keeps no view references, and this binding refuses a second unbind.
 */
package com.tortario.qanda.presenetation.history;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tortario.baseapp.view.CircleImageView;
import com.tortario.baseapp.view.RatioRelativeLayout;
import com.tortario.qanda.R;

public class HistoryDetailAdapter$HistoryDetailViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder whose fields are filled in; it is null once unbind has run, which is how a repeated
   * unbind is detected.
   */
  private HistoryDetailAdapter.HistoryDetailViewHolder target;

  @UiThread
  public HistoryDetailAdapter$HistoryDetailViewHolder_ViewBinding(
      HistoryDetailAdapter.HistoryDetailViewHolder target, View source) {
    this.target = target;

    // Each lookup searches source for the id and casts the view to the given class, throwing with
    // the quoted field name if the view is absent or has another type.
    target.imgvProfile = Utils.findRequiredViewAsType(source, R.id.imgv_profile, "field 'imgvProfile'", CircleImageView.class);
    target.txtvTitle = Utils.findRequiredViewAsType(source, R.id.txtv_title, "field 'txtvTitle'", TextView.class);
    target.txtvSubtitle = Utils.findRequiredViewAsType(source, R.id.txtv_subtitle, "field 'txtvSubtitle'", TextView.class);
    target.imgvQuestion = Utils.findRequiredViewAsType(source, R.id.imgv_question, "field 'imgvQuestion'", ImageView.class);
    target.txtvContent = Utils.findRequiredViewAsType(source, R.id.txtv_content, "field 'txtvContent'", TextView.class);
    target.containerText = Utils.findRequiredViewAsType(source, R.id.container_text, "field 'containerText'", LinearLayout.class);
    // This view is found by the camelCase id btnCheck, unlike the snake_case ids around it, so the
    // layout must keep that exact spelling.
    target.btnCheck = Utils.findRequiredViewAsType(source, R.id.btnCheck, "field 'btnCheck'", RelativeLayout.class);
    target.background = Utils.findRequiredViewAsType(source, R.id.background, "field 'background'", RelativeLayout.class);
    target.containerImage = Utils.findRequiredViewAsType(source, R.id.container_image, "field 'containerImage'", RatioRelativeLayout.class);
    target.containerNewImage = Utils.findRequiredViewAsType(source, R.id.container_new_image, "field 'containerNewImage'", LinearLayout.class);
    // This view, the next one, and imgvNewTitle and imgvNewSubtitle below are looked up as
    // TextView, so the layout must declare text views at these ids.
    target.imgvNewTitleImage = Utils.findRequiredViewAsType(source, R.id.imgv_new_title_image, "field 'imgvNewTitleImage'", TextView.class);
    target.imgvNewSubtitleImage = Utils.findRequiredViewAsType(source, R.id.imgv_new_subtitle_image, "field 'imgvNewSubtitleImage'", TextView.class);
    target.containerNew = Utils.findRequiredViewAsType(source, R.id.container_new, "field 'containerNew'", LinearLayout.class);
    target.imgvNewTitle = Utils.findRequiredViewAsType(source, R.id.imgv_new_title, "field 'imgvNewTitle'", TextView.class);
    target.imgvNewSubtitle = Utils.findRequiredViewAsType(source, R.id.imgv_new_subtitle, "field 'imgvNewSubtitle'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HistoryDetailAdapter.HistoryDetailViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every field lets the inflated views be released while the holder object stays alive.
    target.imgvProfile = null;
    target.txtvTitle = null;
    target.txtvSubtitle = null;
    target.imgvQuestion = null;
    target.txtvContent = null;
    target.containerText = null;
    target.btnCheck = null;
    target.background = null;
    target.containerImage = null;
    target.containerNewImage = null;
    target.imgvNewTitleImage = null;
    target.imgvNewSubtitleImage = null;
    target.containerNew = null;
    target.imgvNewTitle = null;
    target.imgvNewSubtitle = null;
  }
}
