/*
 * Binds the answer acceptance dialog layout to its controls: close and positive buttons, a rating
 * bar, the edit_message field with the edit_count TextView, and the layout_coin panel with a
 * number picker and text_my_coin. inflate inflates detached, optionally attaches to a parent and
 * delegates to bind, which finds eight children in a fixed order; the first id missing ends it
 * with a NullPointerException naming that id. The numberPicker field is the app's
 * NumberPickerLayout, so the layout must use that class.
 */
package com.tortario.qanda.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.tortario.qanda.R;
import com.tortario.qanda.baseapp.ui.NumberPickerLayout;

/**
 * View binding of dialog_accept_answer: accepting an answer with a star rating, a message and an optional coin reward.
 */
public final class DialogAcceptAnswerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView btnClose;

  @NonNull
  public final TextView btnPositive;

  @NonNull
  public final TextView editCount;

  @NonNull
  public final EditText editMessage;

  @NonNull
  public final LinearLayout layoutCoin;

  @NonNull
  public final NumberPickerLayout numberPicker;

  @NonNull
  public final RatingBar ratingBar;

  @NonNull
  public final TextView textMyCoin;

  private DialogAcceptAnswerBinding(@NonNull LinearLayout rootView, @NonNull TextView btnClose, @NonNull TextView btnPositive, @NonNull TextView editCount, @NonNull EditText editMessage, @NonNull LinearLayout layoutCoin, @NonNull NumberPickerLayout numberPicker, @NonNull RatingBar ratingBar, @NonNull TextView textMyCoin) {
    this.rootView = rootView;
    this.btnClose = btnClose;
    this.btnPositive = btnPositive;
    this.editCount = editCount;
    this.editMessage = editMessage;
    this.layoutCoin = layoutCoin;
    this.numberPicker = numberPicker;
    this.ratingBar = ratingBar;
    this.textMyCoin = textMyCoin;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogAcceptAnswerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogAcceptAnswerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Passing false then calling addView returns the dialog's own LinearLayout root for bind to
    // cast; a null parent with attachToParent true throws at addView.
    View root = inflater.inflate(R.layout.dialog_accept_answer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogAcceptAnswerBinding bind(@NonNull View rootView) {
    // id is assigned just before each lookup so the exception names the first missing child; with
    // rating_bar absent, the message names rating_bar and text_my_coin is not checked.
    int id;
    missingId: {
      id = R.id.btn_close;
      TextView btnClose = ViewBindings.findChildViewById(rootView, id);
      if (btnClose == null) {
        break missingId;
      }
      id = R.id.btn_positive;
      TextView btnPositive = ViewBindings.findChildViewById(rootView, id);
      if (btnPositive == null) {
        break missingId;
      }
      id = R.id.edit_count;
      TextView editCount = ViewBindings.findChildViewById(rootView, id);
      if (editCount == null) {
        break missingId;
      }
      id = R.id.edit_message;
      EditText editMessage = ViewBindings.findChildViewById(rootView, id);
      if (editMessage == null) {
        break missingId;
      }
      id = R.id.layout_coin;
      LinearLayout layoutCoin = ViewBindings.findChildViewById(rootView, id);
      if (layoutCoin == null) {
        break missingId;
      }
      id = R.id.number_picker;
      NumberPickerLayout numberPicker = ViewBindings.findChildViewById(rootView, id);
      if (numberPicker == null) {
        break missingId;
      }
      id = R.id.rating_bar;
      RatingBar ratingBar = ViewBindings.findChildViewById(rootView, id);
      if (ratingBar == null) {
        break missingId;
      }
      id = R.id.text_my_coin;
      TextView textMyCoin = ViewBindings.findChildViewById(rootView, id);
      if (textMyCoin == null) {
        break missingId;
      }
      // A root other than LinearLayout fails here with ClassCastException, after all children were
      // found.
      return new DialogAcceptAnswerBinding((LinearLayout) rootView, btnClose, btnPositive, editCount, editMessage, layoutCoin, numberPicker, ratingBar, textMyCoin);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
