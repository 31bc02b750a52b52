/*
 * Provider whose get() throws a NullPointerException, via throw null.
 */
package com.tortario.qanda.qna.home.ui;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class QnaHomeViewModel_Factory implements gq.a_2  {
  @Override
  public final Object get() {
    throw null;
  }
}
