/*
 * Abstract data binding base for a layout that exposes a MaterialToolbar. It passes 0 as the
 * observed-field count to ViewDataBinding, because nothing in this layout is watched for changes.
 */
package com.tortario.qanda.community.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.google.android.material.appbar.MaterialToolbar;

public abstract class ActivityCategoryBinding extends ViewDataBinding {

  public final MaterialToolbar toolbar;

  public ActivityCategoryBinding(Object _bindingComponent, View _root, MaterialToolbar toolbar) {
    super(_bindingComponent, _root, 0);
    this.toolbar = toolbar;
  }
}
