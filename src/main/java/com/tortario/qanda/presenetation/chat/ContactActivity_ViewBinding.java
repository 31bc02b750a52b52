/*
 * Connects ContactActivity's layout to its fields and click handlers. The constructor looks up
 * each required view by resource id under the given root, stores it in the matching activity
 * field, and attaches debounced click listeners to the two image buttons that call plusImage and
 * sendMessage. Those two clickable views are also kept here so unbind can detach their listeners.
 * unbind may run only once: it nulls the activity reference and every bound field, and a second
 * call throws.
 */
package com.tortario.qanda.presenetation.chat;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tortario.baseapp.R;
import com.tortario.baseapp.view.ExpandableTextView;

public class ContactActivity_ViewBinding implements Unbinder {
  /**
   * Set back to null by unbind; a null value means the bindings were already released.
   */
  private ContactActivity target;

  /**
   * Keeps the imgvPlusImage view so unbind can remove its click listener after the activity field
   * is cleared.
   */
  private View view2131362161;

  /**
   * Keeps the imgvSendMessage view for the same reason, so its listener can be removed in unbind.
   */
  private View view2131362165;

  @UiThread
  public ContactActivity_ViewBinding(ContactActivity target) {
    // The window's decor view is the root searched, so any id in the activity's content can be
    // found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ContactActivity_ViewBinding(final ContactActivity target, View source) {
    this.target = target;

    View view;
    // toolbar_title resolves through the imported baseapp R class, while every other id is written
    // with the qanda R class; each lookup throws if the id is missing or the view has another
    // type, and the quoted text only names the field in that error.
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
    target.toolbarReport = Utils.findRequiredViewAsType(source, com.tortario.qanda.R.id.toolbar_report, "field 'toolbarReport'", TextView.class);
    target.toolbarAccept = Utils.findRequiredViewAsType(source, com.tortario.qanda.R.id.toolbar_accept, "field 'toolbarAccept'", TextView.class);
    target.toolbarCancel = Utils.findRequiredViewAsType(source, com.tortario.qanda.R.id.toolbar_cancel, "field 'toolbarCancel'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, com.tortario.qanda.R.id.toolbar, "field 'toolbar'", Toolbar.class);
    // Looked up once and reused, because this view is both cast into a field and given a click
    // listener.
    view = Utils.findRequiredView(source, com.tortario.qanda.R.id.imgvPlusImage, "field 'imgvPlusImage' and method 'plusImage'");
    target.imgvPlusImage = Utils.castView(view, com.tortario.qanda.R.id.imgvPlusImage, "field 'imgvPlusImage'", ImageView.class);
    view2131362161 = view;
    // The debouncing listener ignores further clicks until the current one has been handled, so a
    // quick double tap calls plusImage once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.plusImage();
      }
    });
    view = Utils.findRequiredView(source, com.tortario.qanda.R.id.imgvSendMessage, "field 'imgvSendMessage' and method 'sendMessage'");
    target.imgvSendMessage = Utils.castView(view, com.tortario.qanda.R.id.imgvSendMessage, "field 'imgvSendMessage'", ImageView.class);
    view2131362165 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.sendMessage();
      }
    });
    target.editMessage = Utils.findRequiredViewAsType(source, com.tortario.qanda.R.id.edit_message, "field 'editMessage'", EditText.class);
    target.containerKeyboard = Utils.findRequiredViewAsType(source, com.tortario.qanda.R.id.container_keyboard, "field 'containerKeyboard'", RelativeLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, com.tortario.qanda.R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.expandCollapse = Utils.findRequiredViewAsType(source, com.tortario.qanda.R.id.expand_collapse, "field 'expandCollapse'", ImageView.class);
    target.expandableText = Utils.findRequiredViewAsType(source, com.tortario.qanda.R.id.expandable_text, "field 'expandableText'", ExpandableTextView.class);
    target.containerNotice = Utils.findRequiredViewAsType(source, com.tortario.qanda.R.id.container_notice, "field 'containerNotice'", CardView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ContactActivity target = this.target;
    // Fails fast on a second call instead of touching views that were already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing every field drops the activity's references to the views of its layout.
    target.toolbarTitle = null;
    target.toolbarReport = null;
    target.toolbarAccept = null;
    target.toolbarCancel = null;
    target.toolbar = null;
    target.imgvPlusImage = null;
    target.imgvSendMessage = null;
    target.editMessage = null;
    target.containerKeyboard = null;
    target.recyclerView = null;
    target.expandCollapse = null;
    target.expandableText = null;
    target.containerNotice = null;

    // Removing the listeners releases the anonymous classes, which hold target, before the view
    // references are dropped.
    view2131362161.setOnClickListener(null);
    view2131362161 = null;
    view2131362165.setOnClickListener(null);
    view2131362165 = null;
  }
}
