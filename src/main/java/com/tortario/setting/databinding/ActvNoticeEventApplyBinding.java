/*
 * Holds the event apply form views of actv_notice_event_apply. Its only entry, inflate, builds the
 * layout with no parent, and the private constructor then looks up each view by id from the new
 * root, wrapping the toolbar include in its own binding.
 */
package com.tortario.setting.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.tortario.setting.R;

/**
 * View binding of actv_notice_event_apply.xml, the event apply form (ViewEventApplyActivity): the toolbar, up to
 * three image slots (imageButton1..3 around ivWinPrizeImage1..3, in layout), the text entry (containerEventText
 * with etWinPrizeText) and the submit button. Written from its caller.
 */
public final class ActvNoticeEventApplyBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;
  @NonNull
  public final LayoutToolbarTitleBinding toolbarBinding;
  @NonNull
  public final LinearLayout layout;
  @NonNull
  public final View imageButton1;
  @NonNull
  public final View imageButton2;
  @NonNull
  public final View imageButton3;
  @NonNull
  public final ImageView ivWinPrizeImage1;
  @NonNull
  public final ImageView ivWinPrizeImage2;
  @NonNull
  public final ImageView ivWinPrizeImage3;
  @NonNull
  public final View containerEventText;
  @NonNull
  public final EditText etWinPrizeText;
  @NonNull
  public final Button submitButton;

  /**
   * Every field comes from rootView.findViewById, which checks the root itself and all its
   * descendants, so a view is found at any depth of the layout.
   */
  private ActvNoticeEventApplyBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
    // The view with id toolbarBinding is the root of the included title toolbar, and it is wrapped
    // by LayoutToolbarTitleBinding rather than stored directly.
    this.toolbarBinding = LayoutToolbarTitleBinding.bind(rootView.findViewById(R.id.toolbarBinding));
    this.layout = rootView.findViewById(R.id.layout);
    this.imageButton1 = rootView.findViewById(R.id.imageButton1);
    this.imageButton2 = rootView.findViewById(R.id.imageButton2);
    this.imageButton3 = rootView.findViewById(R.id.imageButton3);
    this.ivWinPrizeImage1 = rootView.findViewById(R.id.ivWinPrizeImage1);
    this.ivWinPrizeImage2 = rootView.findViewById(R.id.ivWinPrizeImage2);
    this.ivWinPrizeImage3 = rootView.findViewById(R.id.ivWinPrizeImage3);
    this.containerEventText = rootView.findViewById(R.id.containerEventText);
    this.etWinPrizeText = rootView.findViewById(R.id.etWinPrizeText);
    this.submitButton = rootView.findViewById(R.id.submitButton);
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActvNoticeEventApplyBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflated with a null parent and not attached, so the caller must add the returned root to a
    // window or parent itself. The cast requires the layout's root to be a LinearLayout.
    return new ActvNoticeEventApplyBinding((LinearLayout) inflater.inflate(R.layout.actv_notice_event_apply, null, false));
  }
}
