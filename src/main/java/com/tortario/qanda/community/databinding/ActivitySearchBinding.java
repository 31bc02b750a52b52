/*
 * Holds the text field, its surrounding input layout and the toolbar of a search layout as final
 * references, set once by a subclass constructor. The binding has no data variables, and the super
 * call registers zero observed fields.
 */
package com.tortario.qanda.community.databinding;

import android.view.View;
import android.widget.EditText;

import androidx.annotation.NonNull;

import androidx.databinding.ViewDataBinding;

import com.google.android.material.appbar.MaterialToolbar;
import com.tortario.qanda.design.textfield.TextInputLayout;

public abstract class ActivitySearchBinding extends ViewDataBinding {
  @NonNull public final EditText etSearch;

  @NonNull public final TextInputLayout searchBar;

  @NonNull public final MaterialToolbar toolbar;

  public ActivitySearchBinding(Object _bindingComponent, View _root,
      EditText etSearch, TextInputLayout searchBar, MaterialToolbar toolbar) {
    super(_bindingComponent, _root, 0);
    this.etSearch = etSearch;
    this.searchBar = searchBar;
    this.toolbar = toolbar;
  }
}
