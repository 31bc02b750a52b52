package com.tortario.scrapnote.databinding;

import android.view.View;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import c5.j;

import com.google.android.material.button.MaterialButton;

public abstract class ActivityScrapNoteCreateCardBinding extends j {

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
    super(0, _root, _bindingComponent);
    this.button = button;
    this.progressBar = progressBar;
    this.recyclerView = recyclerView;
    this.toolbar = toolbar;
  }
}
