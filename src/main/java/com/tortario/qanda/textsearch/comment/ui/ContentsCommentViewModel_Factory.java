/*
 * Declares ContentsCommentViewModel_Factory as a DaggerProvider implementation with one method,
 * get.
 */
package com.tortario.qanda.textsearch.comment.ui;

import providers.DaggerProvider;

public final class ContentsCommentViewModel_Factory implements DaggerProvider {
  @Override
  public final Object get() {
    throw null;
  }
}
