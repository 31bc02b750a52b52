/*
 * Holds the statement that deletes every row of recommend_contents; RecommendContentDao_Impl.clear
 * uses it.
 */
package com.tortario.qanda.data.punda.source.local;

import j6.t_2;

class RecommendContentDao_Impl$2 extends t_2 {
  public RecommendContentDao_Impl$2(final CacheDatabase __db) {
    super(__db);
  }

  @Override
  public final String b() {
    return "DELETE FROM recommend_contents";
  }
}
