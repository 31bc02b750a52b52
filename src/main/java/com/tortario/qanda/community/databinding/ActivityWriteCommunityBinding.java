package com.tortario.qanda.community.databinding;

import android.view.View;

import androidx.annotation.NonNull;

import c5.j;

import com.google.android.material.appbar.MaterialToolbar;

/**
 * Holds only the toolbar; the binding has no variables to set.
 */
public abstract class ActivityWriteCommunityBinding extends j {
  @NonNull public final MaterialToolbar toolbar;

  public ActivityWriteCommunityBinding(Object _bindingComponent, View _root,
      MaterialToolbar toolbar) {
    super(0, _root, _bindingComponent);
    this.toolbar = toolbar;
  }
}
