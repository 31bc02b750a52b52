/*
 * Hands the review list screen a paging source factory and the current-user id use case, both
 * public and read directly; holds no state itself.
 */
package com.tortario.qanda.teacher.ui

import com.tortario.qanda.baseapp.ui.base.BaseViewModelV2
import com.tortario.qanda.data.teacher.source.remote.ReviewedQuestionPagingSource
import com.tortario.qanda.domain.account.usecase.GetUserIdUseCase
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

@HiltViewModel
class TeacherReviewViewModel @Inject constructor(
    val pagingSourceFactory: ReviewedQuestionPagingSource.Factory,
    val userIdUseCase: GetUserIdUseCase,
) : BaseViewModelV2()
