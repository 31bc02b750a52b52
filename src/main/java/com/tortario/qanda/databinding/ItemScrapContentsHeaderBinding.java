package com.tortario.qanda.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import c5.j;

/**
 * Base class with a single title view, which the Impl subclass supplies.
 */
public abstract class ItemScrapContentsHeaderBinding extends j {
  public ItemScrapContentsHeaderBinding(Object _bindingComponent, View _root,
      TextView titleText) {
    super(0, _root, _bindingComponent);
    this.titleText = titleText;
  }

  @NonNull
  public final TextView titleText;


  public static final int DEFAULT_FLAG = 0;

 }
