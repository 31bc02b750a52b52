/*
 * Implements ReviewedQuestionPagingSource.Factory; create(teacherId) always throws
 * NullPointerException and builds no paging source.
 */
package com.tortario.qanda.data.teacher.source.remote;

public final class ReviewedQuestionPagingSource_Factory_Impl implements ReviewedQuestionPagingSource.Factory {

  @Override
  public final ReviewedQuestionPagingSource create(long teacherId) {
      throw null;
  }
}
