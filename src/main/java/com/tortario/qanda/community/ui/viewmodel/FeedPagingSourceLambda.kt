/*
 * Builds the factory lambda for a filtered post feed, copying every filter from one query into the
 * paging source parameters. Topic ids go in as hashTag and the author id as shareContentId.
 */
package com.tortario.qanda.community.ui.viewmodel

import com.tortario.qanda.data.community.repository.CommunityPostPagingSource

/**
 * The paging library calls this lambda again after each invalidation, and every call rebuilds the
 * source from the same captured query. A changed query therefore needs a new lambda.
 */
internal fun FeedPagingSourceLambda(
    viewModel: MainCommunityViewModel,
    query: MainCommunityViewModel.PostQuery,
) = {
    viewModel.pagingSourceFactory.create(
        CommunityPostPagingSource.PostParams(
            subjects = query.subjectIds,
            hashTag = query.topicIds,
            search = query.search,
            grades = query.grades,
            shareContentId = query.authorId,
            liked = query.liked,
            feedType = query.feedType,
            origin = query.origin,
            orderBy = query.order,
            rank = query.rank,
        ),
        isCommunity = false,
        isAnswer = false,
        adInserter = viewModel.adLoader::insertAd,
        onResultCount = viewModel::setResultCount,
    )
}
