/*
 * Exposes recent active teachers as a paged stream for the presentation layer, loading pages
 * through a paging source built on the teacher REST API and caching them in the view model's
 * scope.
 */
package com.tortario.qanda.presenetation.teacher.presentation

import androidx.lifecycle.viewModelScope
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import androidx.paging.cachedIn
import core.domain.feature.teacher.detail.model.RecentActiveTeacher
import core.domain.feature.teacher.detail.usecase.CancelLikeTeacherUseCase
import core.domain.feature.teacher.detail.usecase.LikeTeacherUseCase
import core.domain.repository.teacher.TeacherRepository
import com.tortario.baseapp.baseV3.BaseViewModelV2
import com.tortario.qanda.data.account.network.TeacherRestApi
import com.tortario.qanda.presenetation.teacher.pagingsource.RecentActiveTeacherPagingSource
import kotlinx.coroutines.flow.Flow

class RecentTeacherViewModel(
	private val teacherRestApi: TeacherRestApi,
	private val teacherRepository: TeacherRepository,
	private val likeTeacherUseCase: LikeTeacherUseCase,
	private val cancelLikeUseCase: CancelLikeTeacherUseCase,
) : BaseViewModelV2() {

	/**
	 * The factory lambda builds a new paging source on every refresh or invalidation, because
	 * Paging cannot reuse one; cachedIn keeps loaded pages of 10 items in viewModelScope so later
	 * collectors share them instead of refetching, until the view model is cleared.
	 */
	val _recentActiveTeacherList: Flow<PagingData<RecentActiveTeacher>> = Pager(
		config = PagingConfig(pageSize = 10),
		pagingSourceFactory = { RecentActiveTeacherPagingSource(teacherRestApi) }
	).flow.cachedIn(viewModelScope)

}
