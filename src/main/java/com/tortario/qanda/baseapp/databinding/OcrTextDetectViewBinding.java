/*
 * Implements a_2 with b() returning null, so no root view is supplied.
 */
package com.tortario.qanda.baseapp.databinding;

import android.view.View;

import r5.a_2;

public final class OcrTextDetectViewBinding implements a_2 {
  @Override
  public final View b() {
    return null;
  }
}
