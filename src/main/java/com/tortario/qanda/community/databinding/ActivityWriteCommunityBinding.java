/*
 * Keeps only the toolbar reference of its layout, set once by a subclass constructor; the super
 * call registers zero observed fields.
 */
package com.tortario.qanda.community.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.appbar.MaterialToolbar;

public abstract class ActivityWriteCommunityBinding extends ViewDataBinding {
  @NonNull public final MaterialToolbar toolbar;

  public ActivityWriteCommunityBinding(Object _bindingComponent, View _root,
      MaterialToolbar toolbar) {
    super(_bindingComponent, _root, 0);
    this.toolbar = toolbar;
  }
}
