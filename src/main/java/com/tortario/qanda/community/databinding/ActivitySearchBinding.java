package com.tortario.qanda.community.databinding;

import android.view.View;
import android.widget.EditText;

import androidx.annotation.NonNull;

import c5.j;

import com.google.android.material.appbar.MaterialToolbar;
import com.tortario.qanda.design.textfield.TextInputLayout;

/**
 * Holds the search screen views; it has no variables, so no data is bound to them.
 */
public abstract class ActivitySearchBinding extends j {
  @NonNull public final EditText searchEditText;

  @NonNull public final TextInputLayout searchInputLayout;

  @NonNull public final MaterialToolbar toolbar;

  /**
   * Each field is set once, from the slot the implementation picks.
   */
  public ActivitySearchBinding(Object _bindingComponent, View _root,
      EditText searchEditText, TextInputLayout searchInputLayout, MaterialToolbar toolbar) {
    super(0, _root, _bindingComponent);
    this.searchEditText = searchEditText;
    this.searchInputLayout = searchInputLayout;
    this.toolbar = toolbar;
  }
}
