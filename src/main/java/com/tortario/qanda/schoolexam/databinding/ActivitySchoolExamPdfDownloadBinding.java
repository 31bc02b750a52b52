/*
 * The abstract data binding for the PDF download layout, which holds its container frame and
 * overlay view. The constructor passes 0, the root and the binding component up to j before
 * storing both views.
 */
package com.tortario.qanda.schoolexam.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import c5.j;

public abstract class ActivitySchoolExamPdfDownloadBinding extends j {

  @NonNull
  public final FrameLayout container;

  @NonNull
  public final View overlay;

  public ActivitySchoolExamPdfDownloadBinding(Object _bindingComponent, View _root,
      FrameLayout container, View overlay) {
    super(0, _root, _bindingComponent);
    this.container = container;
    this.overlay = overlay;
  }
}
