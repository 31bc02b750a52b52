/*
 * Assigns the six annotated views of LottieChatMessageViewHolder from the row view and nulls them
 * again on unbind. unbind can run only once per binding.
 */
package com.tortario.qanda.presenetation.qandaSearch.viewholder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.airbnb.lottie.LottieAnimationView;
import com.tortario.baseapp.view.CircleImageView;
import com.tortario.qanda.R;

public class LottieChatMessageViewHolder_ViewBinding implements Unbinder {
  private LottieChatMessageViewHolder target;

  @UiThread
  public LottieChatMessageViewHolder_ViewBinding(LottieChatMessageViewHolder target, View source) {
    this.target = target;

    // lottieAnimationView and lottieDisposable are not assigned here, because they are not view
    // bindings and the holder sets them itself during bind.
    target.containerMargin = Utils.findRequiredViewAsType(source, R.id.container_margin, "field 'containerMargin'", LinearLayout.class);
    target.sourceProfile = Utils.findRequiredViewAsType(source, R.id.source_profile, "field 'sourceProfile'", CircleImageView.class);
    // Both animation views and both containers are looked up, since bind switches between the
    // small and default layouts at run time.
    target.lottieDefaultView = Utils.findRequiredViewAsType(source, R.id.lottie_default, "field 'lottieDefaultView'", LottieAnimationView.class);
    target.containerLottieDefault = Utils.findRequiredViewAsType(source, R.id.container_lottie_default, "field 'containerLottieDefault'", RelativeLayout.class);
    target.lottieSmall = Utils.findRequiredViewAsType(source, R.id.lottie_small, "field 'lottieSmall'", LottieAnimationView.class);
    target.containerLottieSmall = Utils.findRequiredViewAsType(source, R.id.container_lottie_small, "field 'containerLottieSmall'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LottieChatMessageViewHolder target = this.target;
    // A second unbind finds target already null and throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Only the six view fields are cleared, in the same order they were assigned.
    target.containerMargin = null;
    target.sourceProfile = null;
    target.lottieDefaultView = null;
    target.containerLottieDefault = null;
    target.lottieSmall = null;
    target.containerLottieSmall = null;
  }
}
