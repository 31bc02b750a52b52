/*
 * Binds the customer service chat screen's nine views, including an included toolbar wrapped in
 * its own binding. inflate builds the layout with no parent and passes it to bind. bind looks
 * every view up, checks them all at once, and then builds the binding through the private
 * constructor. Nothing is attached to a parent here, so the caller places the root.
 */
package com.tortario.qanda.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.tortario.baseapp.view.ExpandableTextView;
import com.tortario.qanda.R;

/**
 * View binding of actv_contact: the customer-service chat (toolbar, office-hours notice, messages, text input), written
 * from ContactActivity, its caller.
 */
public final class ActvContactBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout containerKeyboard;

  @NonNull
  public final LinearLayout containerNotice;

  @NonNull
  public final ImageView imgvPlusImage;

  @NonNull
  public final EditText inputEditText;

  @NonNull
  public final ExpandableTextView noticeText;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final ImageView sendButton;

  @NonNull
  public final ImageView toggleButton;

  /**
   * Nested binding over the included toolbar layout; its fields reach the views inside that
   * include.
   */
  @NonNull
  public final LayoutContactToolbarBinding toolbarLayout;

  private ActvContactBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout containerKeyboard,
      @NonNull LinearLayout containerNotice, @NonNull ImageView imgvPlusImage, @NonNull EditText inputEditText,
      @NonNull ExpandableTextView noticeText, @NonNull RecyclerView recyclerView, @NonNull ImageView sendButton,
      @NonNull ImageView toggleButton, @NonNull LayoutContactToolbarBinding toolbarLayout) {
    this.rootView = rootView;
    this.containerKeyboard = containerKeyboard;
    this.containerNotice = containerNotice;
    this.imgvPlusImage = imgvPlusImage;
    this.inputEditText = inputEditText;
    this.noticeText = noticeText;
    this.recyclerView = recyclerView;
    this.sendButton = sendButton;
    this.toggleButton = toggleButton;
    this.toolbarLayout = toolbarLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActvContactBinding inflate(@NonNull LayoutInflater inflater) {
    // The only inflate overload: no parent and no attach, so the inflater does not apply the
    // root's layout_ attributes.
    return bind(inflater.inflate(R.layout.actv_contact, null, false));
  }

  @NonNull
  public static ActvContactBinding bind(@NonNull View rootView) {
    // All nine lookups run before any check, each searching the children of rootView rather than
    // rootView itself.
    LinearLayout containerKeyboard = ViewBindings.findChildViewById(rootView, R.id.container_keyboard);
    LinearLayout containerNotice = ViewBindings.findChildViewById(rootView, R.id.container_notice);
    ImageView imgvPlusImage = ViewBindings.findChildViewById(rootView, R.id.imgvPlusImage);
    EditText inputEditText = ViewBindings.findChildViewById(rootView, R.id.input_edit_text);
    ExpandableTextView noticeText = ViewBindings.findChildViewById(rootView, R.id.notice_text);
    RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, R.id.recyclerView);
    ImageView sendButton = ViewBindings.findChildViewById(rootView, R.id.send_button);
    ImageView toggleButton = ViewBindings.findChildViewById(rootView, R.id.toggle_button);
    // The include is kept as a plain View and wrapped only after the check passes.
    View toolbarLayout = ViewBindings.findChildViewById(rootView, R.id.toolbar_layout);
    // One combined test: if any lookup came back null the exception is thrown. Its message names
    // the layout, not which view was missing, so finding the absent id means checking the layout
    // by hand.
    if (containerKeyboard == null || containerNotice == null || imgvPlusImage == null || inputEditText == null
        || noticeText == null || recyclerView == null || sendButton == null || toggleButton == null
        || toolbarLayout == null) {
      throw new NullPointerException("Missing required view in actv_contact");
    }
    // The cast requires a LinearLayout root; another root type throws ClassCastException.
    return new ActvContactBinding((LinearLayout) rootView, containerKeyboard, containerNotice, imgvPlusImage,
        inputEditText, noticeText, recyclerView, sendButton, toggleButton, LayoutContactToolbarBinding.bind(toolbarLayout));
  }
}
