/*
 * Implements CommentHistoryPagingSource.Factory; create accepts a user id and throws a
 * NullPointerException.
 */
package com.tortario.qanda.data.community.repository;

public final class CommentHistoryPagingSource_Factory_Impl implements CommentHistoryPagingSource.Factory {
  @Override
  public CommentHistoryPagingSource create(int userId) {
    throw null;
  }
}
