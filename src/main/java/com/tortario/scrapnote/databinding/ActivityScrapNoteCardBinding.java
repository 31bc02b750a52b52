package com.tortario.scrapnote.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;

import c5.j;

/**
 * Base binding for the scrap-note card screen. It exposes only its toolbar and declares no
 * variables.
 */
public abstract class ActivityScrapNoteCardBinding extends j {

  @NonNull
  public final Toolbar toolbar;

  public ActivityScrapNoteCardBinding(Object _bindingComponent, View _root, Toolbar toolbar) {
    super(0, _root, _bindingComponent);
    this.toolbar = toolbar;
  }
}
