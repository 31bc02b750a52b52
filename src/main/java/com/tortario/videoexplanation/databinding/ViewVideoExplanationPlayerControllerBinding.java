package com.tortario.videoexplanation.databinding;

import android.view.View;

import androidx.annotation.NonNull;

import w6.a_2;

/**
 * Declares no view fields; getRoot() is its only member.
 */
public final class ViewVideoExplanationPlayerControllerBinding implements a_2 {

  @Override
  @NonNull
  public final View getRoot() {
    return null;
  }
}
