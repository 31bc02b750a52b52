package com.tortario.scrapnote.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.Toolbar;

import c5.j;

/**
 * Base binding for the memo screen: edit text, its enclosing layout and the toolbar.
 */
public abstract class ActivityScrapNoteWriteMemoBinding extends j {

  /**
   * Always 0. It is assigned in a static block, not inline, so it is not a compile-time constant
   * and is read at run time.
   */
  public static final int DEFAULT_VALUE;

  static {
    DEFAULT_VALUE = 0;
  }

  @NonNull
  public final AppCompatEditText editText;

  @NonNull
  public final LinearLayout layout;

  @NonNull
  public final Toolbar toolbar;

  public ActivityScrapNoteWriteMemoBinding(Object _bindingComponent, View _root,
      AppCompatEditText editText, LinearLayout layout, Toolbar toolbar) {
    super(0, _root, _bindingComponent);
    this.editText = editText;
    this.layout = layout;
    this.toolbar = toolbar;
  }
}
