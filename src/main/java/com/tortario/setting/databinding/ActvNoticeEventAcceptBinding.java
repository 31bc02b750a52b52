/*
 * Binds the event prize acceptance layout. bind fetches sixteen views by id in a fixed array
 * order, then the toolbar, and the private constructor casts each array slot to its field type by
 * position. Both inflate overloads end in bind, so every instance holds non-null views for all
 * sixteen ids and a bound toolbar.
 */
package com.tortario.setting.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tortario.qanda.baseapp.databinding.ToolbarBasicBinding;
import com.tortario.setting.R;

/**
 * View binding of actv_notice_event_accept.xml, the prize notice of an event the user won
 * (ViewEventAcceptActivity): the notice, and the form of the details the prize needs with its
 * privacy consent. Written from its caller.
 */
public final class ActvNoticeEventAcceptBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;
  @NonNull
  public final ToolbarBasicBinding toolbar;
  @NonNull
  public final TextView title;
  @NonNull
  public final TextView date;
  @NonNull
  public final TextView content;
  @NonNull
  public final View webView;
  @NonNull
  public final LinearLayout viewFormArea;
  @NonNull
  public final LinearLayout nameContainer;
  @NonNull
  public final EditText edtName;
  @NonNull
  public final LinearLayout phoneContainer;
  @NonNull
  public final EditText edtPhone;
  @NonNull
  public final LinearLayout rrnContainer;
  @NonNull
  public final EditText edtRrn;
  @NonNull
  public final LinearLayout addressContainer;
  @NonNull
  public final EditText edtAddress;
  @NonNull
  public final TextView privacyWarning;
  @NonNull
  public final CheckBox cbPrivacyWarning;
  @NonNull
  public final Button btnAccept;

  /**
   * Reads views by index, so slot n must hold the id at position n of the ids array in bind. For
   * example, views[6] comes from R.id.accept_name and becomes edtName. A view of the wrong class
   * in a slot throws ClassCastException here.
   */
  private ActvNoticeEventAcceptBinding(@NonNull LinearLayout rootView, @NonNull ToolbarBasicBinding toolbar,
      @NonNull View[] views) {
    this.rootView = rootView;
    this.toolbar = toolbar;
    this.title = (TextView) views[0];
    this.date = (TextView) views[1];
    this.content = (TextView) views[2];
    // Kept as a plain View, so a view of any class passes for this slot without a cast.
    this.webView = views[3];
    this.viewFormArea = (LinearLayout) views[4];
    this.nameContainer = (LinearLayout) views[5];
    this.edtName = (EditText) views[6];
    this.phoneContainer = (LinearLayout) views[7];
    this.edtPhone = (EditText) views[8];
    this.rrnContainer = (LinearLayout) views[9];
    this.edtRrn = (EditText) views[10];
    this.addressContainer = (LinearLayout) views[11];
    this.edtAddress = (EditText) views[12];
    this.privacyWarning = (TextView) views[13];
    this.cbPrivacyWarning = (CheckBox) views[14];
    this.btnAccept = (Button) views[15];
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActvNoticeEventAcceptBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActvNoticeEventAcceptBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent true needs a non-null parent, because the root is added to it by hand after
    // inflating unattached.
    View root = inflater.inflate(R.layout.actv_notice_event_accept, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActvNoticeEventAcceptBinding bind(@NonNull View rootView) {
    // The order of this array is the contract with the constructor's indices, so inserting or
    // reordering an id shifts every later field.
    int[] ids = {R.id.accept_title, R.id.accept_date, R.id.accept_content, R.id.accept_web_view,
        R.id.accept_form_area, R.id.accept_name_container, R.id.accept_name,
        R.id.accept_phone_container, R.id.accept_phone, R.id.accept_rrn_container, R.id.accept_rrn,
        R.id.accept_address_container, R.id.accept_address, R.id.accept_privacy_warning,
        R.id.accept_privacy_warning_check, R.id.accept_button};
    View[] views = new View[ids.length];
    // Stops at the first id with no matching view under the root and names it by its resource
    // name, so later ids in the array go unchecked.
    for (int i = 0; i < ids.length; i++) {
      views[i] = ViewBindings.findChildViewById(rootView, ids[i]);
      if (views[i] == null) {
        String missingId = rootView.getResources().getResourceName(ids[i]);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
      }
    }
    // The toolbar is looked up only after all sixteen ids succeed, so a missing toolbar is
    // reported only when the form views are complete.
    View toolbar = ViewBindings.findChildViewById(rootView, R.id.toolbar);
    if (toolbar == null) {
      String missingId = rootView.getResources().getResourceName(R.id.toolbar);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    return new ActvNoticeEventAcceptBinding((LinearLayout) rootView, ToolbarBasicBinding.bind(toolbar), views);
  }
}
