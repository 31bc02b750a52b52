/*
 * Binds a layout whose root element is itself a Toolbar, giving typed access to it and to its
 * accept, cancel, report and title texts. Only bind is offered, so the caller passes in a view
 * that was already inflated. All four children must be present for a binding to be built.
 */
package com.tortario.qanda.databinding;

import android.view.View;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.tortario.qanda.R;

/**
 * View binding of layout_contact_toolbar: the customer-service chat's toolbar (written from ContactActivity, its caller).
 */
public final class LayoutContactToolbarBinding implements ViewBinding {
  @NonNull
  private final Toolbar rootView;

  /**
   * Same object as rootView, as the constructor shows. Either field may be used.
   */
  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView toolbarAccept;

  @NonNull
  public final TextView toolbarCancel;

  @NonNull
  public final TextView toolbarReport;

  @NonNull
  public final TextView toolbarTitle;

  private LayoutContactToolbarBinding(@NonNull Toolbar rootView, @NonNull TextView toolbarAccept,
      @NonNull TextView toolbarCancel, @NonNull TextView toolbarReport, @NonNull TextView toolbarTitle) {
    this.rootView = rootView;
    this.toolbar = rootView;
    this.toolbarAccept = toolbarAccept;
    this.toolbarCancel = toolbarCancel;
    this.toolbarReport = toolbarReport;
    this.toolbarTitle = toolbarTitle;
  }

  @Override
  @NonNull
  public Toolbar getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutContactToolbarBinding bind(@NonNull View rootView) {
    // All four lookups run before any check, so the exception cannot say which one failed; its
    // message names only the layout.
    TextView toolbarAccept = ViewBindings.findChildViewById(rootView, R.id.toolbar_accept);
    TextView toolbarCancel = ViewBindings.findChildViewById(rootView, R.id.toolbar_cancel);
    TextView toolbarReport = ViewBindings.findChildViewById(rootView, R.id.toolbar_report);
    TextView toolbarTitle = ViewBindings.findChildViewById(rootView, R.id.toolbar_title);
    // A single null among the four rejects the whole binding, so no instance ever holds a null
    // child.
    if (toolbarAccept == null || toolbarCancel == null || toolbarReport == null || toolbarTitle == null) {
      throw new NullPointerException("Missing required view in layout_contact_toolbar");
    }
    // The root cast throws ClassCastException unless the given view is a Toolbar.
    return new LayoutContactToolbarBinding((Toolbar) rootView, toolbarAccept, toolbarCancel, toolbarReport, toolbarTitle);
  }
}
