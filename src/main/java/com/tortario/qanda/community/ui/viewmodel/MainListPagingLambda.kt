/*
 * Builds the paging source factory for the main tab list. Topics, grades, subjects and the tab are
 * read from the view model inside the lambda, so each refresh uses the state current at that
 * moment.
 */
package com.tortario.qanda.community.ui.viewmodel

import com.tortario.qanda.data.community.repository.CommunityPostPagingSource
import com.tortario.qanda.domain.community.model.CommunicationTab
import com.tortario.qanda.domain.community.model.ProblemSolutionTab
import com.tortario.qanda.domain.community.model.StudyTab

/**
 * hotOnly is true only on a communication or study tab whose current topic id is "popular",
 * otherwise null. For example, a study tab on "popular" gives true. A problem-solution tab gives
 * null and also switches the source to answer mode.
 */
internal fun MainListPagingLambda(
    viewModel: MainCommunityViewModel,
    rank: Boolean?,
) = {
    viewModel.pagingSourceFactory.create(
        CommunityPostPagingSource.PostParams(
            hashTag = viewModel.getTopicIds(allowDefaultZero = false),
            grades = viewModel.getAvailableGrades(),
            hotOnly = if (viewModel.currentTab.let { it is CommunicationTab || it is StudyTab } &&
                viewModel.getCurrentTopicId() == "popular"
            ) true else null,
            subjects = viewModel.getSelectedSubjectIds(),
            feedType = "feed",
            rank = rank,
        ),
        isCommunity = viewModel.currentTab !is ProblemSolutionTab,
        isAnswer = viewModel.currentTab is ProblemSolutionTab,
        adInserter = viewModel.adLoader::insertAd,
        onResultCount = viewModel::setResultCount,
    )
}
