package com.tortario.premium.databinding;

import android.view.View;

import androidx.annotation.NonNull;

import w6.a_2;

/**
 * Holds no view references; getRoot() is its only member.
 */
public final class ViewPremiumContentPlayerControllerBinding implements a_2 {

  @Override
  @NonNull
  public final View getRoot() {
    return null;
  }
}
