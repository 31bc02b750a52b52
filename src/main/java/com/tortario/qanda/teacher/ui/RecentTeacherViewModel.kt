package com.tortario.qanda.teacher.ui

import androidx.lifecycle.viewModelScope
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import androidx.paging.cachedIn
import com.tortario.qanda.baseapp.ui.base.BaseViewModelV2
import com.tortario.qanda.data.teacher.source.remote.TeacherRestApi
import com.tortario.qanda.presenetation.teacher.pagingsource.RecentActiveTeacherPagingSource
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow

/**
 * The profile, its statistics and the like and unlike of a teacher are the built TeacherProfileDialog's, which the
 * list opens.
 */
@HiltViewModel
class RecentTeacherViewModel @Inject constructor(
    private val teacherRestApi: TeacherRestApi
) : BaseViewModelV2() {

    /**
     * Pages of 10 items; cachedIn keeps loaded pages in viewModelScope, so collectors that
     * re-subscribe reuse them instead of reloading.
     */
    val pagingData: Flow<PagingData<TeacherListItem>> =
        Pager(
            PagingConfig(
                pageSize = 10,
            )
        ) {
            // The factory builds a fresh paging source each time the pager needs one.
            RecentActiveTeacherPagingSource(teacherRestApi)
        }.flow.cachedIn(viewModelScope)
}
