/*
 * Implements a_2 with a no-argument get method that returns an Object.
 */
package com.tortario.qanda.textsearch.mypage.ui;

import gq.a_2;

public final class SubscribeChannelViewModel_Factory implements a_2 {
  @Override
  public final Object get() {
    throw null;
  }
}
