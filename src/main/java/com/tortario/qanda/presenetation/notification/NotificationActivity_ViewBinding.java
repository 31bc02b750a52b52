/*
 * Binds the notification screen's views into a NotificationActivity and hooks the question button
 * to askQuestion. The constructor finds each view in a source view, which defaults to the window's
 * decor view, and assigns the activity's fields. unbind nulls the fields and removes the button's
 * listener.
 */
package com.tortario.qanda.presenetation.notification;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tortario.baseapp.R;

public class NotificationActivity_ViewBinding implements Unbinder {
  private NotificationActivity target;

  /**
   * Holds the question button so unbind can detach its click listener.
   */
  private View view7f0a0075;

  @UiThread
  public NotificationActivity_ViewBinding(NotificationActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NotificationActivity_ViewBinding(final NotificationActivity target, View source) {
    this.target = target;

    View view;
    // The toolbar_title id comes from the baseapp R and the rest from the qanda R. A missing or
    // wrongly typed view fails with an exception naming the field.
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, com.tortario.qanda.R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.toolbarText = Utils.findRequiredViewAsType(source, com.tortario.qanda.R.id.toolbar_text, "field 'toolbarText'", TextView.class);
    target.toolbarText2 = Utils.findRequiredViewAsType(source, com.tortario.qanda.R.id.toolbar_text_2, "field 'toolbarText2'", TextView.class);
    target.recvNotification = Utils.findRequiredViewAsType(source, com.tortario.qanda.R.id.recv_notification, "field 'recvNotification'", RecyclerView.class);
    // The button is looked up once and used both for the btnQuestion field and for the click
    // hookup.
    view = Utils.findRequiredView(source, com.tortario.qanda.R.id.btn_question, "field 'btnQuestion' and method 'askQuestion'");
    target.btnQuestion = Utils.castView(view, com.tortario.qanda.R.id.btn_question, "field 'btnQuestion'", Button.class);
    view7f0a0075 = view;
    // ButterKnife's DebouncingOnClickListener ignores taps that follow another tap too quickly, so
    // askQuestion is not triggered twice by one rapid double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.askQuestion();
      }
    });
    target.containerNoContent = Utils.findRequiredViewAsType(source, com.tortario.qanda.R.id.container_no_content, "field 'containerNoContent'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NotificationActivity target = this.target;
    // A second unbind throws, because the first unbind nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbarTitle = null;
    target.toolbar = null;
    target.toolbarText = null;
    target.toolbarText2 = null;
    target.recvNotification = null;
    target.btnQuestion = null;
    target.containerNoContent = null;

    // Removing the listener drops the button's reference to the target activity.
    view7f0a0075.setOnClickListener(null);
    view7f0a0075 = null;
  }
}
