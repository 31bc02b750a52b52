package com.tortario.qanda.databinding;

import android.view.View;

import androidx.annotation.NonNull;

import c5.j;

import com.google.android.material.imageview.ShapeableImageView;

/**
 * Base class with a single image view, which the Impl subclass supplies.
 */
public abstract class ItemNoticeBinding extends j {
  public ItemNoticeBinding(Object _bindingComponent, View _root, ShapeableImageView noticeImage) {
    super(0, _root, _bindingComponent);
    this.noticeImage = noticeImage;
  }

  @NonNull
  public final ShapeableImageView noticeImage;


  public static final int DEFAULT_FLAG = 0;

 }
