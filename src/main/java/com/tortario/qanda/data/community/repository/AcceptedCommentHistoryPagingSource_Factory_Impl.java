/*
 * Implements AcceptedCommentHistoryPagingSource.Factory. Its create method takes a user id and
 * throws a NullPointerException without building a source.
 */
package com.tortario.qanda.data.community.repository;

public final class AcceptedCommentHistoryPagingSource_Factory_Impl implements AcceptedCommentHistoryPagingSource.Factory {
  @Override
  public AcceptedCommentHistoryPagingSource create(int userId) {
    throw null;
  }
}
