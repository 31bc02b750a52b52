/*
 * Connects OcrFeedbackActivity's layout to its annotated fields and click handlers. The
 * constructor finds each required view by id under the given root and attaches debounced listeners
 * that call pleaseSelectSource and complete with the clicked view. Both clickable views are kept
 * here so unbind can remove their listeners after clearing the activity's fields; a second unbind
 * throws.
 */
package com.tortario.qanda.presenetation.chat;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tortario.baseapp.R;
import com.tortario.baseapp.view.CButton;
import com.tortario.baseapp.view.CEditText;

public class OcrFeedbackActivity_ViewBinding implements Unbinder {
  private OcrFeedbackActivity target;

  /**
   * Keeps the source-selection button so unbind can remove its listener.
   */
  private View view2131361873;

  /**
   * Keeps the submit button, which has no field in the activity, so its listener can still be
   * removed.
   */
  private View view2131361875;

  @UiThread
  public OcrFeedbackActivity_ViewBinding(OcrFeedbackActivity target) {
    // Searches from the window's decor view, which covers the whole activity content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OcrFeedbackActivity_ViewBinding(final OcrFeedbackActivity target, View source) {
    this.target = target;

    View view;
    // toolbar_title resolves through the imported baseapp R class; each lookup throws if its id is
    // missing or has another type, naming the field in the message.
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, com.tortario.qanda.R.id.toolbar, "field 'toolbar'", Toolbar.class);
    view = Utils.findRequiredView(source, com.tortario.qanda.R.id.btnSelectSource, "field 'btnSelectSource' and method 'pleaseSelectSource'");
    target.btnSelectSource = Utils.castView(view, com.tortario.qanda.R.id.btnSelectSource, "field 'btnSelectSource'", CButton.class);
    view2131361873 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked view is passed on because pleaseSelectSource sends it with its click event.
        target.pleaseSelectSource(p0);
      }
    });
    target.containerMaterial = Utils.findRequiredViewAsType(source, com.tortario.qanda.R.id.container_material, "field 'containerMaterial'", LinearLayout.class);
    target.containerMockExam = Utils.findRequiredViewAsType(source, com.tortario.qanda.R.id.container_mock_exam, "field 'containerMockExam'", LinearLayout.class);
    target.containerQuestionBook = Utils.findRequiredViewAsType(source, com.tortario.qanda.R.id.container_question_book, "field 'containerQuestionBook'", LinearLayout.class);
    target.etxtMaterial = Utils.findRequiredViewAsType(source, com.tortario.qanda.R.id.edit_material, "field 'etxtMaterial'", CEditText.class);
    target.etxtMockExam = Utils.findRequiredViewAsType(source, com.tortario.qanda.R.id.edit_mock_exam, "field 'etxtMockExam'", CEditText.class);
    target.etxtQuestionBook = Utils.findRequiredViewAsType(source, com.tortario.qanda.R.id.edit_question_book, "field 'etxtQuestionBook'", CEditText.class);
    // Only a listener is wired here, since the activity declares no field for btnSubmit.
    view = Utils.findRequiredView(source, com.tortario.qanda.R.id.btnSubmit, "method 'complete'");
    view2131361875 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.complete(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    OcrFeedbackActivity target = this.target;
    // A second call fails instead of clearing fields that were already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbarTitle = null;
    target.toolbar = null;
    target.btnSelectSource = null;
    target.containerMaterial = null;
    target.containerMockExam = null;
    target.containerQuestionBook = null;
    target.etxtMaterial = null;
    target.etxtMockExam = null;
    target.etxtQuestionBook = null;

    // Removing the listeners releases the anonymous classes that hold the activity.
    view2131361873.setOnClickListener(null);
    view2131361873 = null;
    view2131361875.setOnClickListener(null);
    view2131361875 = null;
  }
}
