/*
 * Connects an AskQuestionFragment to its inflated layout. The constructor looks up each view by id
 * in the source view, casts it, and stores it in the fragment's fields. It also gives three
 * checkboxes click listeners that forward to fragment methods. unbind undoes all of this and may
 * run only once per binding. Views are looked up on the UI thread before the fragment touches its
 * fields.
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

public class AskQuestionFragment_ViewBinding implements Unbinder {
  /**
   * Held so unbind can clear the fragment's fields. It is null once unbind has run, which is how a
   * second call is detected.
   */
  private AskQuestionFragment target;

  /**
   * This and the next two fields keep the clickable views only so unbind can detach their
   * listeners.
   */
  private View checkboxTargetTeacherView;

  private View checkboxGradeCategoryView;

  private View checkboxAddGarnetView;

  @UiThread
  public AskQuestionFragment_ViewBinding(final AskQuestionFragment target, View source) {
    this.target = target;

    // The toolbar title id comes from the baseapp resource class imported above. Every other id
    // here is qualified with the qanda resource class. A view that is missing or of the wrong type
    // makes the lookup fail with an exception quoting the description string.
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
    target.toolbarText = Utils.findRequiredViewAsType(source, com.tortario.qanda.R.id.toolbar_text, "field 'toolbarText'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, com.tortario.qanda.R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.viewpager = Utils.findRequiredViewAsType(source, com.tortario.qanda.R.id.viewpager, "field 'viewpager'", ViewPager.class);
    target.checkboxChapter = Utils.findRequiredViewAsType(source, com.tortario.qanda.R.id.checkbox_chapter, "field 'checkboxChapter'", CheckBoxLayout.class);
    View view;
    // The view is fetched untyped first so the same reference can be cast into the field and also
    // kept for the listener.
    view = Utils.findRequiredView(source, com.tortario.qanda.R.id.checkbox_target_teacher, "field 'checkboxTargetTeacher' and method 'moveToTargetTeacherActivity'");
    target.checkboxTargetTeacher = Utils.castView(view, com.tortario.qanda.R.id.checkbox_target_teacher, "field 'checkboxTargetTeacher'", CheckBoxLayout.class);
    checkboxTargetTeacherView = view;
    // A debouncing listener ignores clicks that arrive in quick succession, so a double tap opens
    // the target teacher screen only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.moveToTargetTeacherActivity();
      }
    });
    target.checkboxPictures = Utils.findRequiredViewAsType(source, com.tortario.qanda.R.id.checkbox_pictures, "field 'checkboxPictures'", CheckBoxLayout.class);
    target.btnLeft = Utils.findRequiredViewAsType(source, com.tortario.qanda.R.id.btnLeft, "field 'btnLeft'", ImageView.class);
    target.btnRight = Utils.findRequiredViewAsType(source, com.tortario.qanda.R.id.btnRight, "field 'btnRight'", ImageView.class);
    target.txtvIndex = Utils.findRequiredViewAsType(source, com.tortario.qanda.R.id.txtvIndex, "field 'txtvIndex'", TextView.class);
    target.txtvTotal = Utils.findRequiredViewAsType(source, com.tortario.qanda.R.id.txtvTotal, "field 'txtvTotal'", TextView.class);
    target.containerIndex = Utils.findRequiredViewAsType(source, com.tortario.qanda.R.id.container_index, "field 'containerIndex'", LinearLayout.class);
    view = Utils.findRequiredView(source, com.tortario.qanda.R.id.checkbox_grade_category, "field 'checkboxGradeCategory' and method 'showSelectGradeCategoryDialog'");
    target.checkboxGradeCategory = Utils.castView(view, com.tortario.qanda.R.id.checkbox_grade_category, "field 'checkboxGradeCategory'", CheckBoxLayout.class);
    checkboxGradeCategoryView = view;
    // The clicked view is passed through so the fragment method receives the view it was bound to.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showSelectGradeCategoryDialog(p0);
      }
    });
    view = Utils.findRequiredView(source, com.tortario.qanda.R.id.checkbox_add_garnet, "field 'checkboxAddGarnet' and method 'showAddGarnetDialog'");
    target.checkboxAddGarnet = Utils.castView(view, com.tortario.qanda.R.id.checkbox_add_garnet, "field 'checkboxAddGarnet'", CheckBoxLayout.class);
    checkboxAddGarnetView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showAddGarnetDialog(p0);
      }
    });
    target.btnComplete = Utils.findRequiredViewAsType(source, com.tortario.qanda.R.id.btn_complete, "field 'btnComplete'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AskQuestionFragment target = this.target;
    // Calling unbind twice is treated as an error rather than ignored.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is cleared before the fields, so the binding no longer points at the fragment
    // once this method finishes.
    this.target = null;

    target.toolbarTitle = null;
    target.toolbarText = null;
    target.toolbar = null;
    target.viewpager = null;
    target.checkboxChapter = null;
    target.checkboxTargetTeacher = null;
    target.checkboxPictures = null;
    target.btnLeft = null;
    target.btnRight = null;
    target.txtvIndex = null;
    target.txtvTotal = null;
    target.containerIndex = null;
    target.checkboxGradeCategory = null;
    target.checkboxAddGarnet = null;
    target.btnComplete = null;

    // Listeners are removed so the views no longer hold lambdas that reference the fragment.
    checkboxTargetTeacherView.setOnClickListener(null);
    checkboxTargetTeacherView = null;
    checkboxGradeCategoryView.setOnClickListener(null);
    checkboxGradeCategoryView = null;
    checkboxAddGarnetView.setOnClickListener(null);
    checkboxAddGarnetView = null;
  }
}
