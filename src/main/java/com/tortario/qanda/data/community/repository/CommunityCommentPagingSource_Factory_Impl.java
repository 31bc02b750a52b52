/*
 * Implements CommunityCommentPagingSource.Factory. Its create method receives a setHeader function
 * that takes an nq.c_2 over Post. The body throws a NullPointerException instead of returning a
 * CommunityCommentPagingSource.
 */
package com.tortario.qanda.data.community.repository;

import com.tortario.qanda.domain.community.model.Post;

import kotlin.jvm.functions.Function1;

import nq.c_2;

public final class CommunityCommentPagingSource_Factory_Impl implements CommunityCommentPagingSource.Factory {
  @Override
  public CommunityCommentPagingSource create(
      Function1<? super c_2<? super Post>, ?> setHeader) {
    throw null;
  }
}
