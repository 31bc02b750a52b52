package com.tortario.scrapnote.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;

import c5.j;

/**
 * Base binding for the settings screen. Two shimmer placeholders come from included layouts and
 * carry their own bindings.
 */
public abstract class ActivityScrapNoteSettingBinding extends j {

  @NonNull
  public final ShimmerNoteListBinding noteListBinding;

  @NonNull
  public final ShimmerScrapNoteAddBinding scrapNoteAddBinding;

  @NonNull
  public final Toolbar toolbar;

  public ActivityScrapNoteSettingBinding(Object _bindingComponent, View _root,
      ShimmerNoteListBinding noteListBinding, ShimmerScrapNoteAddBinding scrapNoteAddBinding,
      Toolbar toolbar) {
    super(0, _root, _bindingComponent);
    this.noteListBinding = noteListBinding;
    this.scrapNoteAddBinding = scrapNoteAddBinding;
    this.toolbar = toolbar;
  }
}
