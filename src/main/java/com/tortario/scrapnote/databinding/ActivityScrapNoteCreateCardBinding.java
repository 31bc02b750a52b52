/*
 * Abstract data binding base for the create card layout, exposing a MaterialButton, a ProgressBar,
 * a RecyclerView and a Toolbar as final fields. Its inflate and bind helpers go through
 * ViewDataBinding with the default component. The Impl subclass decides which inflated view fills
 * each field.
 */
package com.tortario.scrapnote.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import com.tortario.scrapnote.R;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;

public abstract class ActivityScrapNoteCreateCardBinding extends ViewDataBinding {

  @NonNull
  public final MaterialButton button;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final Toolbar toolbar;

  public ActivityScrapNoteCreateCardBinding(Object _bindingComponent, View _root,
      MaterialButton button, ProgressBar progressBar, RecyclerView recyclerView, Toolbar toolbar) {
    // 0 observable local fields, so no data is watched for changes.
    super(_bindingComponent, _root, 0);
    this.button = button;
    this.progressBar = progressBar;
    this.recyclerView = recyclerView;
    this.toolbar = toolbar;
  }

  @NonNull
  public static ActivityScrapNoteCreateCardBinding inflate(@NonNull LayoutInflater inflater) {
    // Root is null and attachToRoot is false, so the returned binding's root view is detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityScrapNoteCreateCardBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return ViewDataBinding.inflateInternal(inflater, R.layout.activity_scrap_note_create_card, root, attachToRoot,
        DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityScrapNoteCreateCardBinding bind(@NonNull View view) {
    // The cast holds only when the view's tag matches this layout. For a tag of another listed
    // layout, the mapper throws instead.
    return (ActivityScrapNoteCreateCardBinding) ViewDataBinding.bind(DataBindingUtil.getDefaultComponent(), view,
        R.layout.activity_scrap_note_create_card);
  }
}
