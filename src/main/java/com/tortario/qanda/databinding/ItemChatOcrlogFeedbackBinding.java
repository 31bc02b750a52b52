package com.tortario.qanda.databinding;

import android.view.View;

import androidx.annotation.NonNull;

import w6.a_2;

/**
 * Holds no views and takes no constructor arguments.
 */
public final class ItemChatOcrlogFeedbackBinding implements a_2 {
  @Override
  @NonNull
  public final View getRoot() {
    return null;
  }
}
