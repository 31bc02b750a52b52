/*
 * Wires the settings screen's views into a SettingActivity and later tears that wiring down. The
 * constructor looks up every field by id under one root view and assigns it to the activity. Nine
 * of those views also get a debouncing click listener that calls the matching activity method, and
 * each of them is kept in its own field. unbind must come after construction and may run only
 * once: it nulls the activity's view fields, removes the nine listeners through the kept
 * references, and throws on a second call.
 */
package com.tortario.qanda.presenetation;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.SwitchCompat;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tortario.baseapp.R;

public class SettingActivity_ViewBinding implements Unbinder {
  /**
   * The activity whose fields are filled. unbind sets it to null, which is how a second unbind is
   * detected.
   */
  private SettingActivity target;

  /**
   * Each of these nine fields keeps a view that received a click listener, so unbind can detach
   * the listener after the activity's own field has been nulled.
   */
  private View view2131362590;

  private View view2131362578;

  private View view2131361870;

  private View view2131362533;

  private View view2131362672;

  private View view2131362237;

  private View view2131362585;

  private View view2131362676;

  private View view2131362572;

  /**
   * Uses the window's decor view as the search root, so every id is looked up across the whole
   * window content.
   */
  @UiThread
  public SettingActivity_ViewBinding(SettingActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each required lookup fails at once if the id is absent from the layout or the view has a
   * different type. A layout change that drops or retypes one of these views therefore breaks
   * construction instead of leaving a null field.
   */
  @UiThread
  public SettingActivity_ViewBinding(final SettingActivity target, View source) {
    this.target = target;

    View view;
    // toolbar_title resolves through the baseapp R class, while the other ids come from the qanda
    // R class.
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, com.tortario.qanda.R.id.toolbar, "field 'toolbar'", Toolbar.class);
    // Views that also carry a handler are fetched untyped first, so the same reference can be cast
    // into the field and kept for unbind. The description string names both the field and the
    // method for error messages.
    view = Utils.findRequiredView(source, com.tortario.qanda.R.id.txtvSupport, "field 'txtvSupport' and method 'moveToSupportActivity'");
    target.txtvSupport = Utils.castView(view, com.tortario.qanda.R.id.txtvSupport, "field 'txtvSupport'", TextView.class);
    view2131362590 = view;
    // The debouncing listener drops repeat clicks that arrive while an earlier one is still being
    // dispatched, which stops a quick double tap from triggering the action twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.moveToSupportActivity();
      }
    });
    view = Utils.findRequiredView(source, com.tortario.qanda.R.id.txtvFaq, "field 'txtvFaq' and method 'moveToFaqActivity'");
    target.txtvFaq = Utils.castView(view, com.tortario.qanda.R.id.txtvFaq, "field 'txtvFaq'", TextView.class);
    view2131362578 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.moveToFaqActivity();
      }
    });
    view = Utils.findRequiredView(source, com.tortario.qanda.R.id.btnMerge, "field 'btnMerge' and method 'merge'");
    target.btnMerge = Utils.castView(view, com.tortario.qanda.R.id.btnMerge, "field 'btnMerge'", Button.class);
    view2131361870 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.merge();
      }
    });
    target.txtvEmail = Utils.findRequiredViewAsType(source, com.tortario.qanda.R.id.txtvEmail, "field 'txtvEmail'", TextView.class);
    target.newAlarm = Utils.findRequiredViewAsType(source, com.tortario.qanda.R.id.new_alarm, "field 'newAlarm'", SwitchCompat.class);
    target.soundSwitch = Utils.findRequiredViewAsType(source, com.tortario.qanda.R.id.sound_switch, "field 'soundSwitch'", SwitchCompat.class);
    // titleVibrate and txtvVibrate both route to showVibrateDialog and pass the clicked view, so
    // the handler receives whichever of the two was tapped.
    view = Utils.findRequiredView(source, com.tortario.qanda.R.id.titleVibrate, "field 'titleVibrate' and method 'showVibrateDialog'");
    target.titleVibrate = Utils.castView(view, com.tortario.qanda.R.id.titleVibrate, "field 'titleVibrate'", TextView.class);
    view2131362533 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showVibrateDialog(p0);
      }
    });
    view = Utils.findRequiredView(source, com.tortario.qanda.R.id.txtv_vibrate, "field 'txtvVibrate' and method 'showVibrateDialog'");
    target.txtvVibrate = Utils.castView(view, com.tortario.qanda.R.id.txtv_vibrate, "field 'txtvVibrate'", TextView.class);
    view2131362672 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showVibrateDialog(p0);
      }
    });
    target.pushAnswer = Utils.findRequiredViewAsType(source, com.tortario.qanda.R.id.push_answer, "field 'pushAnswer'", SwitchCompat.class);
    target.pushSupport = Utils.findRequiredViewAsType(source, com.tortario.qanda.R.id.push_support, "field 'pushSupport'", SwitchCompat.class);
    target.pushShop = Utils.findRequiredViewAsType(source, com.tortario.qanda.R.id.push_shop, "field 'pushShop'", SwitchCompat.class);
    target.pushNotice = Utils.findRequiredViewAsType(source, com.tortario.qanda.R.id.push_notice, "field 'pushNotice'", SwitchCompat.class);
    view = Utils.findRequiredView(source, com.tortario.qanda.R.id.logout, "field 'logout' and method 'logout'");
    target.logout = Utils.castView(view, com.tortario.qanda.R.id.logout, "field 'logout'", TextView.class);
    view2131362237 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.logout();
      }
    });
    view = Utils.findRequiredView(source, com.tortario.qanda.R.id.txtvNotice, "field 'txtvNotice' and method 'moveToNoticeEventActivity'");
    target.txtvNotice = Utils.castView(view, com.tortario.qanda.R.id.txtvNotice, "field 'txtvNotice'", TextView.class);
    view2131362585 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.moveToNoticeEventActivity();
      }
    });
    target.txtvDeepLink = Utils.findRequiredViewAsType(source, com.tortario.qanda.R.id.txtvDeepLink, "field 'txtvDeepLink'", TextView.class);
    target.snackbarView = Utils.findRequiredViewAsType(source, com.tortario.qanda.R.id.snackbarView, "field 'snackbarView'", LinearLayout.class);
    view = Utils.findRequiredView(source, com.tortario.qanda.R.id.txtv_withdraw, "field 'txtvWithdraw' and method 'moveToUserWithDrawActivity'");
    target.txtvWithdraw = Utils.castView(view, com.tortario.qanda.R.id.txtv_withdraw, "field 'txtvWithdraw'", TextView.class);
    view2131362676 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.moveToUserWithDrawActivity();
      }
    });
    view = Utils.findRequiredView(source, com.tortario.qanda.R.id.txtvCoupon, "field 'txtvCoupon' and method 'showCouponInputDialog'");
    target.txtvCoupon = Utils.castView(view, com.tortario.qanda.R.id.txtvCoupon, "field 'txtvCoupon'", TextView.class);
    view2131362572 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showCouponInputDialog();
      }
    });
    target.switchOcrSave = Utils.findRequiredViewAsType(source, com.tortario.qanda.R.id.switch_ocr_save, "field 'switchOcrSave'", SwitchCompat.class);
    target.txtvAppVersion = Utils.findRequiredViewAsType(source, com.tortario.qanda.R.id.txtv_app_version, "field 'txtvAppVersion'", TextView.class);
  }

  /**
   * Reads and clears target first, so a second call hits the null check and throws
   * IllegalStateException instead of touching released views.
   */
  @Override
  @CallSuper
  public void unbind() {
    SettingActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields lets the activity stop referencing its view tree; any activity code that
    // reads these fields afterwards sees null.
    target.toolbarTitle = null;
    target.toolbar = null;
    target.txtvSupport = null;
    target.txtvFaq = null;
    target.btnMerge = null;
    target.txtvEmail = null;
    target.newAlarm = null;
    target.soundSwitch = null;
    target.titleVibrate = null;
    target.txtvVibrate = null;
    target.pushAnswer = null;
    target.pushSupport = null;
    target.pushShop = null;
    target.pushNotice = null;
    target.logout = null;
    target.txtvNotice = null;
    target.txtvDeepLink = null;
    target.snackbarView = null;
    target.txtvWithdraw = null;
    target.txtvCoupon = null;
    target.switchOcrSave = null;
    target.txtvAppVersion = null;

    // Listeners are removed through the kept references because the activity's fields are already
    // null at this point. Each removed listener held the activity through its captured target.
    view2131362590.setOnClickListener(null);
    view2131362590 = null;
    view2131362578.setOnClickListener(null);
    view2131362578 = null;
    view2131361870.setOnClickListener(null);
    view2131361870 = null;
    view2131362533.setOnClickListener(null);
    view2131362533 = null;
    view2131362672.setOnClickListener(null);
    view2131362672 = null;
    view2131362237.setOnClickListener(null);
    view2131362237 = null;
    view2131362585.setOnClickListener(null);
    view2131362585 = null;
    view2131362676.setOnClickListener(null);
    view2131362676 = null;
    view2131362572.setOnClickListener(null);
    view2131362572 = null;
  }
}
