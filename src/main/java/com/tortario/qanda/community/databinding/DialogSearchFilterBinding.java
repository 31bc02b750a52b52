/*
 * Holds the views of the grade filter sheet, which the data binding library inflates from
 * dialog_search_filter. The concrete subclass fills the final fields through the constructor once
 * the layout is inflated, so every field is set before a caller gets the object. The abstract
 * class itself only hands the layout id and the default binding component to the base class, and
 * observes no fields.
 */
package com.tortario.qanda.community.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;
import com.tortario.qanda.community.R;
import com.tortario.qanda.community.ui.widget.CategoryChipView;

/**
 * Views of the search grade filter sheet: the grade chips in their scroll view, the bottom shadow
 * shown while more lies below, and the reset and apply buttons. No variables.
 */
public abstract class DialogSearchFilterBinding extends ViewDataBinding {
  /**
   * Shadow at the bottom edge of the scroll view. Callers show or hide it from the scroll
   * position; nothing here changes it.
   */
  @NonNull public final View bottomShadow;

  @NonNull public final MaterialButton applyButton;

  @NonNull public final NestedScrollView scrollView;

  @NonNull public final CategoryChipView categoryChips;

  @NonNull public final View dimView;

  @NonNull public final MaterialButton resetButton;

  /**
   * Views arrive already looked up by the subclass. Each is stored once in a final field and never
   * replaced.
   */
  public DialogSearchFilterBinding(Object _bindingComponent, View _root, View bottomShadow,
      MaterialButton applyButton, NestedScrollView scrollView, CategoryChipView categoryChips,
      View dimView, MaterialButton resetButton) {
    // Zero is the local field count the base class sizes its observer slots with, matching a
    // layout that has no variables to watch.
    super(_bindingComponent, _root, 0);
    this.bottomShadow = bottomShadow;
    this.applyButton = applyButton;
    this.scrollView = scrollView;
    this.categoryChips = categoryChips;
    this.dimView = dimView;
    this.resetButton = resetButton;
  }

  /**
   * May return the generated subclass, cast to this type. When root is null, attachToRoot has to
   * be false, because there is nothing to attach to.
   */
  @NonNull
  public static DialogSearchFilterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Passes the default component, so inflating here and inflating through DataBindingUtil with
    // no component give the same result.
    return ViewDataBinding.inflateInternal(inflater, R.layout.dialog_search_filter, root,
        attachToRoot, DataBindingUtil.getDefaultComponent());
  }
}
