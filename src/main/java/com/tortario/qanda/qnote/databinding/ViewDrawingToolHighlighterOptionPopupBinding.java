package com.tortario.qanda.qnote.databinding;

import android.view.View;

import androidx.annotation.NonNull;

import androidx.viewbinding.ViewBinding;

/**
 * ViewBinding with no view fields; getRoot() is its only member.
 */
public final class ViewDrawingToolHighlighterOptionPopupBinding implements ViewBinding {
  @Override
  @NonNull
  public final View getRoot() {
    return null;
  }
}
