/*
 * Implements CommunityAnswerPagingSource.Factory. Its create method receives a setHeader function
 * that takes an nq.c_2 over Comment. The body throws a NullPointerException instead of returning a
 * CommunityAnswerPagingSource.
 */
package com.tortario.qanda.data.community.repository;

import com.tortario.qanda.domain.community.model.Comment;

import kotlin.jvm.functions.Function1;

import nq.c_2;

public final class CommunityAnswerPagingSource_Factory_Impl implements CommunityAnswerPagingSource.Factory {
  @Override
  public CommunityAnswerPagingSource create(
      Function1<? super c_2<? super Comment>, ?> setHeader) {
    throw null;
  }
}
