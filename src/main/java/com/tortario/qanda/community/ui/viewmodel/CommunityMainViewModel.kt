/*
 * Loads the community main screen's tabs and its available grades in parallel and reports the
 * outcome through loadState. loadState stays Loading until loadTabs is called and finishes. The
 * unread-notification flag is fetched once, as soon as the view model is created.
 */
package com.tortario.qanda.community.ui.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.tortario.qanda.core.coroutines.launch
import com.tortario.qanda.data.community.source.local.CommunityPreference
import com.tortario.qanda.domain.account.usecase.GetMeUseCase
import com.tortario.qanda.domain.community.model.CommunityTab
import com.tortario.qanda.domain.community.repository.CommunitySubjectTopicRepository
import com.tortario.qanda.domain.community.usecase.GetCommunityAvailableGradesUseCase
import com.tortario.qanda.domain.notification.usecase.GetNotificationUnreadCheckUseCase
import com.tortario.qanda.ui.LoadState
import com.tortario.qanda.domain.account.model.User
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.supervisorScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.stateIn
import timber.log.Timber

/**
 * 커뮤니티 메인 화면 tab 을 불러오기 위한 목적으로 사용합니다.
 */
@HiltViewModel
class CommunityMainViewModel @Inject constructor(
    private val getNotificationUnread: GetNotificationUnreadCheckUseCase,
    private val subjectTopicRepository: CommunitySubjectTopicRepository,
    private val getCommunityAvailableGradesUseCase: GetCommunityAvailableGradesUseCase,
    val communityPreference: CommunityPreference,
    private val getMe: GetMeUseCase
) : ViewModel() {
    /**
     * Null until a load's grade request finishes; a null result from the use case is stored as an
     * empty list.
     */
    var grades: List<Int>? = null

    /**
     * The signed-in user.
     */
    fun getMeUseCase(): User = getMe()

    /**
     * Emits a single value and never fetches again. A failed check reads as false, which is also
     * the value shown before the request returns.
     */
    val hasUnreadNotifications: StateFlow<Boolean> = flow<Boolean> {
        emit(
            getNotificationUnread.invoke().getOrDefault(false)
        )
    }.stateIn(viewModelScope, SharingStarted.Eagerly, false)

    /**
     * Writable by this class; loadStateFlow is the read-only view for observers.
     */
    val loadState = MutableStateFlow<LoadState<List<CommunityTab>>>(LoadState.Loading)
    val loadStateFlow = loadState.asStateFlow()

    fun loadTabs() {
        viewModelScope.launch {
            loadState.value = LoadState.Loading
            // A supervisor scope, so that a failed request ends in Error (and, for a ban, the
            // forbidden view) instead of failing the whole launch after it was caught.
            supervisorScope {
                try {
                    // Both requests start at once on the IO dispatcher. An exception from either
                    // one is rethrown at its await and handled by the catch below.
                    val gradeDeferred = async(Dispatchers.IO) {
                        getCommunityAvailableGradesUseCase() ?: listOf()
                    }
                    val tabsDeferred = async(Dispatchers.IO) {
                        subjectTopicRepository.getSubjects()
                    }
                    // Grades are awaited first, so they are stored even if the tabs request then
                    // fails, while a grade failure leaves the tabs unpublished.
                    grades = gradeDeferred.await()
                    loadState.value = LoadState.Success(tabsDeferred.await())
                } catch (e: Throwable) {
                    loadState.value = LoadState.Error(e)
                    Timber.e(e)
                }
            }
        }
    }
}
