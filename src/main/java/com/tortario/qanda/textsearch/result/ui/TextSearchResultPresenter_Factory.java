/*
 * Declares a Dagger Factory whose get method is typed to return TextSearchResultPresenter.
 */
package com.tortario.qanda.textsearch.result.ui;

import dagger.internal.Factory;

public final class TextSearchResultPresenter_Factory implements Factory<TextSearchResultPresenter> {
  @Override
  public final TextSearchResultPresenter get() {
    throw null;
  }
}
