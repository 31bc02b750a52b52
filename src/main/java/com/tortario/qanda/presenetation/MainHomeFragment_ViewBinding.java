/*
 * Binds MainHomeFragment's view fields to views found by id in the inflated layout, and attaches
 * click handlers for the notification icon, the shop icon and the no-image tooltip. The
 * constructor fills every field. The three views that carry handlers are also kept in their own
 * fields, so unbind can detach their listeners. unbind clears the target's fields and may run only
 * once per binding.
 */
package com.tortario.qanda.presenetation;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.airbnb.lottie.LottieAnimationView;
import com.tortario.qanda.R;

public class MainHomeFragment_ViewBinding implements Unbinder {
  /**
   * Null after unbind, which is how a second unbind call is detected.
   */
  private MainHomeFragment target;

  /**
   * Holds the notification view so unbind can remove its listener; the next two fields do the same
   * for the shop icon and the no-image tooltip.
   */
  private View view2131362159;

  private View view2131362166;

  private View view2131362557;

  @UiThread
  public MainHomeFragment_ViewBinding(final MainHomeFragment target, View source) {
    this.target = target;

    View view;
    // Each lookup throws, with the field name in the message, when the id is missing or the view
    // has another type, so layout mismatches fail at bind time.
    target.cameraAnimationLayout = Utils.findRequiredViewAsType(source, R.id.camera_animation_layout, "field 'cameraAnimationLayout'", RelativeLayout.class);
    target.txtvAnimation = Utils.findRequiredViewAsType(source, R.id.txtv_animation, "field 'txtvAnimation'", TextView.class);
    target.animContainer = Utils.findRequiredViewAsType(source, R.id.animContainer, "field 'animContainer'", RelativeLayout.class);
    // Found as a plain View first and then cast, because the same view is also kept to hold its
    // click listener.
    view = Utils.findRequiredView(source, R.id.imgvNotification, "field 'imgvNotification' and method 'moveToNotificationActivity'");
    target.imgvNotification = Utils.castView(view, R.id.imgvNotification, "field 'imgvNotification'", ImageView.class);
    view2131362159 = view;
    // DebouncingOnClickListener ignores further clicks until the current one has been processed,
    // so a quick double tap opens the notification screen once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.moveToNotificationActivity();
      }
    });
    view = Utils.findRequiredView(source, R.id.imgvShop, "field 'imgvShop' and method 'moveToShopActivity'");
    target.imgvShop = Utils.castView(view, R.id.imgvShop, "field 'imgvShop'", ImageView.class);
    view2131362166 = view;
    // Same debounced click wiring, routed to moveToShopActivity.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.moveToShopActivity();
      }
    });
    target.txtvVersion = Utils.findRequiredViewAsType(source, R.id.txtv_version, "field 'txtvVersion'", TextView.class);
    target.txtvBaseUrl = Utils.findRequiredViewAsType(source, R.id.txtv_base_url, "field 'txtvBaseUrl'", TextView.class);
    target.tooltipBackground = Utils.findRequiredView(source, R.id.tooltip_background, "field 'tooltipBackground'");
    target.tooltipCamera = Utils.findRequiredViewAsType(source, R.id.tooltip_camera, "field 'tooltipCamera'", ImageView.class);
    target.tooltipMessage = Utils.findRequiredViewAsType(source, R.id.tooltip_message, "field 'tooltipMessage'", TextView.class);
    target.tooltipContainerText = Utils.findRequiredViewAsType(source, R.id.tooltip_container_text, "field 'tooltipContainerText'", LinearLayout.class);
    target.containerTooltip = Utils.findRequiredViewAsType(source, R.id.container_tooltip, "field 'containerTooltip'", RelativeLayout.class);
    target.tooltipMessageTail = Utils.findRequiredViewAsType(source, R.id.tooltip_message_tail, "field 'tooltipMessageTail'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tooltip_main_no_image, "field 'tooltipMainNoImage' and method 'searchWithImageSampleKey'");
    target.tooltipMainNoImage = Utils.castView(view, R.id.tooltip_main_no_image, "field 'tooltipMainNoImage'", LinearLayout.class);
    view2131362557 = view;
    // Same debounced click wiring, routed to searchWithImageSampleKey.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.searchWithImageSampleKey();
      }
    });
    target.containerTop = Utils.findRequiredViewAsType(source, R.id.container_top, "field 'containerTop'", RelativeLayout.class);
    target.root = Utils.findRequiredViewAsType(source, R.id.root, "field 'root'", RelativeLayout.class);
    target.lottieTarget = Utils.findRequiredViewAsType(source, R.id.lottie_target, "field 'lottieTarget'", LottieAnimationView.class);
    target.qandaLottieRotate = Utils.findRequiredViewAsType(source, R.id.qanda_lottie_rotate, "field 'qandaLottieRotate'", LottieAnimationView.class);
    target.qandaLottie = Utils.findRequiredViewAsType(source, R.id.qanda_lottie, "field 'qandaLottie'", LottieAnimationView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MainHomeFragment target = this.target;
    // A second call throws, so the fragment must call unbind exactly once for each bind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields lets the fragment's null checks detect that its views are gone.
    target.cameraAnimationLayout = null;
    target.txtvAnimation = null;
    target.animContainer = null;
    target.imgvNotification = null;
    target.imgvShop = null;
    target.txtvVersion = null;
    target.txtvBaseUrl = null;
    target.tooltipBackground = null;
    target.tooltipCamera = null;
    target.tooltipMessage = null;
    target.tooltipContainerText = null;
    target.containerTooltip = null;
    target.tooltipMessageTail = null;
    target.tooltipMainNoImage = null;
    target.containerTop = null;
    target.root = null;
    target.lottieTarget = null;
    target.qandaLottieRotate = null;
    target.qandaLottie = null;

    // Removing each listener drops the view's reference to the fragment held through the handler.
    view2131362159.setOnClickListener(null);
    view2131362159 = null;
    view2131362166.setOnClickListener(null);
    view2131362166 = null;
    view2131362557.setOnClickListener(null);
    view2131362557 = null;
  }
}
