package com.tortario.setting.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import c5.j;

import com.google.android.material.appbar.MaterialToolbar;

/**
 * Holds the four views of the data log layout; subclasses pass them in already cast, and each
 * field is fixed once the constructor sets it.
 */
public abstract class ActivityDataLogBinding extends j {
  public static final int DEFAULT_VALUE;

  @NonNull
  public final EditText editText;

  @NonNull
  public final FrameLayout frameLayout;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final MaterialToolbar toolbar;

  static {
    DEFAULT_VALUE = 0;
  }

  public ActivityDataLogBinding(Object _bindingComponent, View _root,
      EditText editText, FrameLayout frameLayout, RecyclerView recyclerView,
      MaterialToolbar toolbar) {
    super(0, _root, _bindingComponent);
    this.editText = editText;
    this.frameLayout = frameLayout;
    this.recyclerView = recyclerView;
    this.toolbar = toolbar;
  }
}
