/*
 * Connects the fragment's annotated fields to views in its layout, then lets them go again. The
 * constructor looks up each view by id and fails if a required view is missing or has the wrong
 * type. Clicks on the grade category row are routed through a debouncing listener to
 * showSelectGradeCategoryDialog. unbind nulls every field and removes that listener. The toolbar
 * title is found through the imported base app R, while the other ids use the qanda R explicitly.
 */
package com.tortario.qanda.presenetation.question;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tortario.baseapp.R;
import com.tortario.baseapp.view.CheckBoxLayout;

public class AskQuestionCurriculumOnlyFragment_ViewBinding implements Unbinder {
  private AskQuestionCurriculumOnlyFragment target;

  /**
   * Keeps the grade category view so unbind can detach its click listener after the fragment field
   * is cleared.
   */
  private View view2131361952;

  @UiThread
  public AskQuestionCurriculumOnlyFragment_ViewBinding(final AskQuestionCurriculumOnlyFragment target,
      View source) {
    this.target = target;

    View view;
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
    target.toolbarText = Utils.findRequiredViewAsType(source, com.tortario.qanda.R.id.toolbar_text, "field 'toolbarText'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, com.tortario.qanda.R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.viewpager = Utils.findRequiredViewAsType(source, com.tortario.qanda.R.id.viewpager, "field 'viewpager'", ViewPager.class);
    target.checkboxChapter = Utils.findRequiredViewAsType(source, com.tortario.qanda.R.id.checkbox_chapter, "field 'checkboxChapter'", CheckBoxLayout.class);
    target.btnLeft = Utils.findRequiredViewAsType(source, com.tortario.qanda.R.id.btnLeft, "field 'btnLeft'", ImageView.class);
    target.btnRight = Utils.findRequiredViewAsType(source, com.tortario.qanda.R.id.btnRight, "field 'btnRight'", ImageView.class);
    target.txtvIndex = Utils.findRequiredViewAsType(source, com.tortario.qanda.R.id.txtvIndex, "field 'txtvIndex'", TextView.class);
    target.txtvTotal = Utils.findRequiredViewAsType(source, com.tortario.qanda.R.id.txtvTotal, "field 'txtvTotal'", TextView.class);
    target.containerIndex = Utils.findRequiredViewAsType(source, com.tortario.qanda.R.id.container_index, "field 'containerIndex'", LinearLayout.class);
    // The grade category row is looked up once and used both as a field and as the click target,
    // so it is cast separately.
    view = Utils.findRequiredView(source, com.tortario.qanda.R.id.checkbox_grade_category, "field 'checkboxGradeCategory' and method 'showSelectGradeCategoryDialog'");
    target.checkboxGradeCategory = Utils.castView(view, com.tortario.qanda.R.id.checkbox_grade_category, "field 'checkboxGradeCategory'", CheckBoxLayout.class);
    view2131361952 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showSelectGradeCategoryDialog(p0);
      }
    });
    target.btnComplete = Utils.findRequiredViewAsType(source, com.tortario.qanda.R.id.btn_complete, "field 'btnComplete'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AskQuestionCurriculumOnlyFragment target = this.target;
    // Clearing target first makes a second unbind call throw IllegalStateException instead of
    // silently running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbarTitle = null;
    target.toolbarText = null;
    target.toolbar = null;
    target.viewpager = null;
    target.checkboxChapter = null;
    target.btnLeft = null;
    target.btnRight = null;
    target.txtvIndex = null;
    target.txtvTotal = null;
    target.containerIndex = null;
    target.checkboxGradeCategory = null;
    target.btnComplete = null;

    view2131361952.setOnClickListener(null);
    view2131361952 = null;
  }
}
