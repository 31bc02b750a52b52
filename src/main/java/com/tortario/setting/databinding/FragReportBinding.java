/*
 * Binds the report form layout frag_report under a ScrollView root. Both inflate overloads end in
 * bind, which looks up ten views in a fixed order and passes them to the private constructor. Each
 * lookup throws straight away with the resource name of its own id, so only the first missing view
 * is named. Each of the three picture slots pairs a FrameLayout button with the image view of the
 * same number.
 */
package com.tortario.setting.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.tortario.qanda.baseapp.ui.dialog.CheckBoxLayout;
import com.tortario.setting.R;

/** View binding of frag_report: the report form: the server's text, the category chooser, the text, three picture slots and the send button. */
public final class FragReportBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final TextView contentMessage;

  @NonNull
  public final CheckBoxLayout reportHowCheckbox;

  @NonNull
  public final EditText contentEditText;

  /**
   * Button area of picture slot 1, paired by number with ivReportPicImage1; slots 2 and 3 repeat
   * the pattern with their own ids.
   */
  @NonNull
  public final FrameLayout addImage1Button;

  @NonNull
  public final ImageView ivReportPicImage1;

  @NonNull
  public final FrameLayout addImage2Button;

  @NonNull
  public final ImageView ivReportPicImage2;

  @NonNull
  public final FrameLayout addImage3Button;

  @NonNull
  public final ImageView ivReportPicImage3;

  @NonNull
  public final Button submitButton;

  /**
   * Private and reached only through bind after every view has been found, so all ten fields are
   * non-null on any instance.
   */
  private FragReportBinding(@NonNull ScrollView rootView, @NonNull TextView contentMessage, @NonNull CheckBoxLayout reportHowCheckbox, @NonNull EditText contentEditText, @NonNull FrameLayout addImage1Button, @NonNull ImageView ivReportPicImage1, @NonNull FrameLayout addImage2Button, @NonNull ImageView ivReportPicImage2, @NonNull FrameLayout addImage3Button, @NonNull ImageView ivReportPicImage3, @NonNull Button submitButton) {
    this.rootView = rootView;
    this.contentMessage = contentMessage;
    this.reportHowCheckbox = reportHowCheckbox;
    this.contentEditText = contentEditText;
    this.addImage1Button = addImage1Button;
    this.ivReportPicImage1 = ivReportPicImage1;
    this.addImage2Button = addImage2Button;
    this.ivReportPicImage2 = ivReportPicImage2;
    this.addImage3Button = addImage3Button;
    this.ivReportPicImage3 = ivReportPicImage3;
    this.submitButton = submitButton;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragReportBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflating unattached and then calling addView keeps the returned root as frag_report's
   * ScrollView. attachToParent true therefore needs a non-null parent.
   */
  @NonNull
  public static FragReportBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.frag_report, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /** Throws NullPointerException naming the first view id missing from the layout. */
  @NonNull
  public static FragReportBinding bind(@NonNull View rootView) {
    // Lookups run in field order, and each one ends the method on failure. If both
    // report_how_checkbox and submit_button are absent, only report_how_checkbox is named, because
    // it is checked earlier.
    TextView contentMessage = ViewBindings.findChildViewById(rootView, R.id.content_message);
    if (contentMessage == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.content_message)));
    }
    // A view of another class at this id throws ClassCastException at the assignment, before the
    // null check, instead of the missing-view error.
    CheckBoxLayout reportHowCheckbox = ViewBindings.findChildViewById(rootView, R.id.report_how_checkbox);
    if (reportHowCheckbox == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.report_how_checkbox)));
    }
    EditText contentEditText = ViewBindings.findChildViewById(rootView, R.id.content_edit_text);
    if (contentEditText == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.content_edit_text)));
    }
    // add_image_1_button must be a FrameLayout; a view of another class at that id fails the same
    // way.
    FrameLayout addImage1Button = ViewBindings.findChildViewById(rootView, R.id.add_image_1_button);
    if (addImage1Button == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.add_image_1_button)));
    }
    ImageView ivReportPicImage1 = ViewBindings.findChildViewById(rootView, R.id.iv_report_pic_image_1);
    if (ivReportPicImage1 == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.iv_report_pic_image_1)));
    }
    FrameLayout addImage2Button = ViewBindings.findChildViewById(rootView, R.id.add_image_2_button);
    if (addImage2Button == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.add_image_2_button)));
    }
    ImageView ivReportPicImage2 = ViewBindings.findChildViewById(rootView, R.id.iv_report_pic_image_2);
    if (ivReportPicImage2 == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.iv_report_pic_image_2)));
    }
    FrameLayout addImage3Button = ViewBindings.findChildViewById(rootView, R.id.add_image_3_button);
    if (addImage3Button == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.add_image_3_button)));
    }
    ImageView ivReportPicImage3 = ViewBindings.findChildViewById(rootView, R.id.iv_report_pic_image_3);
    if (ivReportPicImage3 == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.iv_report_pic_image_3)));
    }
    // submit_button is checked last, so a missing send button is reported only when all nine
    // earlier views are present.
    Button submitButton = ViewBindings.findChildViewById(rootView, R.id.submit_button);
    if (submitButton == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.submit_button)));
    }
    // The cast throws ClassCastException if the layout's root is not a ScrollView, even after
    // every child was found.
    return new FragReportBinding((ScrollView) rootView, contentMessage, reportHowCheckbox, contentEditText, addImage1Button, ivReportPicImage1, addImage2Button, ivReportPicImage2, addImage3Button, ivReportPicImage3, submitButton);
  }
}
