/*
 * Implements CommunityPostPagingSource.Factory. Its create method takes PostParams, two boolean
 * display flags, a transform from a Content list and a Boolean to a new Content list, and an
 * onPageChanged callback that receives an Integer. The body throws a NullPointerException without
 * using any of these arguments.
 */
package com.tortario.qanda.data.community.repository;

import com.tortario.qanda.domain.community.model.Content;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class CommunityPostPagingSource_Factory_Impl implements CommunityPostPagingSource.Factory {
  @Override
  public CommunityPostPagingSource create(CommunityPostPagingSource.PostParams params,
      boolean showInterestedQuestionCount, boolean hasReasonForAds,
      Function2<? super List<? extends Content>, ? super Boolean, ? extends List<? extends Content>> transform,
      Function1<? super Integer, Unit> onPageChanged) {
    throw null;
  }
}
