/*
 * Holds the main screen's root LinearLayout and toolbar behind the RootViewBinding interface;
 * getRoot returns the stored layout, so the root is whatever the caller passed to the constructor.
 */
package com.tortario.reviewnote.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;

import viewbinding.RootViewBinding;

public final class ActivityReviewNoteMainBinding implements RootViewBinding {
  public final LinearLayout rootLayout;

  public final Toolbar toolbar;

  public ActivityReviewNoteMainBinding(LinearLayout rootLayout, Toolbar toolbar) {
    this.rootLayout = rootLayout;
    this.toolbar = toolbar;
  }

  @Override
  public final View getRoot() {
    return rootLayout;
  }
}
