/*
 * Loads and presents one live-class subject's lectures for a screen. requestLectures reads the id
 * of the subject posted in _subject and fetches that subject's lectures. It splits them into an
 * ongoing section followed by an upcoming section, each headed by a title row. It marks as
 * selected every lecture whose teacher matches a locally saved booking, then posts the list to
 * lectures. _subject must hold a value before requestLectures runs, and initTitles must run first
 * for its titles to appear in the headers.
 */
package com.tortario.liveClass.subject

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.modules.account.model.LiveClassUserInfo
import core.app.account.member.MembershipUseCase
import core.app.liveclass.data.local.LiveClassLocalRepository
import core.app.liveclass.data.remote.LiveClassRemoteRepository
import core.app.liveclass.item.LectureMatchPredicate
import core.app.liveclass.item.LectureRemovalPredicate
import core.app.liveclass.item.LiveClassItem
import core.app.liveclass.item.LiveClassLectureComparator
import core.app.liveclass.feedback.LiveClassFeedbackDialogUseCase
import com.tortario.qanda.baseapp.ui.base.BaseViewModelV2
import com.tortario.domain.entity.live.LiveClassSubject
import com.tortario.liveClass.db.entity.BookingLecture
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.rx2.await
import kotlinx.coroutines.withContext
import timber.log.Timber

class LiveClassSubjectViewModel(
    val liveClassFeedbackDialogUseCase: LiveClassFeedbackDialogUseCase,
    val liveClassLocalRepository: LiveClassLocalRepository,
    val liveClassRemoteRepository: LiveClassRemoteRepository,
    val meRepository: MembershipUseCase
) : BaseViewModelV2() {
    val _subject = MutableLiveData<LiveClassSubject>()
    val subject: LiveData<LiveClassSubject> = _subject

    val loading = MutableLiveData<Boolean>()

    val lectures = MutableLiveData<List<LiveClassItem>>()

    val feedbackPopUp = MutableLiveData<Unit>()

    val selectedLecture = MutableLiveData<LiveClassLecture>()

    private var onGoingTitle = "ongoing"
    private var upComingTitle = "upcoming"

    /** The sections' titles as the screen shows them. */
    fun initTitles(onGoingTitle: String, upComingTitle: String) {
        this.onGoingTitle = onGoingTitle
        this.upComingTitle = upComingTitle
    }

    fun toNotification(lecture: LiveClassLecture): LiveClassNotification {
        return LiveClassNotification(
            lecture.id,
            lecture.teacher.name,
            lecture.startAt.time, lecture.endAt.time,
            lecture.subject.name,
            lecture.teacher.career,
            lecture.subject.color ?: "#1bc15c",
            lecture.teacher.profileImageUrl ?: ""
        )
    }

    /**
     * Queries saved bookings on the IO dispatcher, passing the current time in milliseconds. A
     * null result becomes an empty list, so callers can iterate without null checks.
     */
    suspend fun getSavedLectures(): List<BookingLecture> =
        withContext(Dispatchers.IO) {
            liveClassLocalRepository.getBookingLectures(System.currentTimeMillis())
                .await()
        } ?: emptyList()

    val meInfo: LiveClassUserInfo
        get() = meRepository.getUserInfo()

    /**
     * upcoming or ongoing 섹션 데이터 생성.
     *
     * @param isOngoing ongoing 섹션이면 true, upcoming 섹션이면 false
     */
    fun buildSection(
        lectures: List<LiveClassLecture>, isOngoing: Boolean
    ): List<LiveClassItem> {
        // The section's lectures are picked by an exact match of this string against each
        // lecture's status.
        val status = if (isOngoing) "ongoing" else "upcoming"
        val title = if (isOngoing) LiveClassSubjectTitle(onGoingTitle, isOngoing) else LiveClassSubjectTitle(upComingTitle, isOngoing)
        // If no lecture has the status, the section is dropped entirely, header included. For
        // example, with three lectures of which two are "ongoing", the ongoing call returns
        // [title, first, second] in comparator order.
        val filtered = lectures
            .filter { it.status == status }
            .sortedWith(LiveClassLectureComparator())
            .takeIf { it.isNotEmpty() } ?: return emptyList()
        return ArrayList<LiveClassItem>().apply {
            add(title)
            addAll(filtered)
        }
    }

    /**
     * Returns null when no lecture list has been posted yet. Otherwise it keeps the posted
     * lectures that are not ongoing and drops any that match a saved booking. Of the rest, only
     * lectures by the feedback lecture's teacher are kept.
     */
    suspend fun getSameTeacherLecturesWithoutSavedLecture(feedback: LiveClassLecture): MutableList<LiveClassLecture>? {
        val sameTeacherLectures = lectures
            .value
            ?.filterIsInstance<LiveClassLecture>()
            ?.filter { !it.isOngoing }
            ?.toMutableList()

        getSavedLectures().forEach { lecture ->
            sameTeacherLectures?.removeIf(LectureMatchPredicate(lecture))
        }

        val result = sameTeacherLectures?.filterTo(ArrayList()) { target ->
            isSubscribed(target, feedback.teacher.id)
        }
        return result
    }

    // 저장된 예약 강의와 같은 선생님의 강의를 구독 상태로 표시하고 그 위치를 넘긴다.
    fun updateSubscribe(items: List<LiveClassItem>?, onSubscribed: ((Int) -> Unit)?) {
        // Work is launched on viewModelScope, so onSubscribed fires after this method returns.
        if (items == null) return
        viewModelScope.launch {
            // The ids are put in a set so each teacher is checked once. Because a lecture has one
            // teacher, each matching index is reported at most once.
            val teacherIds = getSavedLectures().map { it.lectureTeacherId }.toSet()
            teacherIds.forEach { id ->
                items.forEachIndexed { index, item ->
                    if (item is LiveClassLecture && isSubscribed(item, id)) {
                        item.selected = true
                        onSubscribed?.invoke(index)
                    }
                }
            }
        }
    }

    /**
     * The match compares only teacher ids, so every lecture by a booked teacher counts as
     * subscribed.
     */
    fun isSubscribed(lecture: LiveClassLecture, teacherId: Long) = lecture.teacher.id == teacherId

    fun checkIsNeedFeedbackPopUp(isNeedFeedbackPopUp: Boolean) {
        if (isNeedFeedbackPopUp) {
            // Unit acts as a one-shot signal for observers. A false argument posts nothing.
            feedbackPopUp.value = Unit
        }
    }

    fun requestLectures() {
        viewModelScope.launch {
            runCatching {
                // If no subject has been posted, requireNotNull throws inside runCatching. That
                // routes to onFailure, which clears loading and logs the error.
                val channelId = requireNotNull(_subject.value?.id)
                liveClassRemoteRepository.requestLectureList(channelId)
                    .await()
            }
                .onSuccess { fetchLectures ->
                    loading.value = false
                    // The ongoing section is added before the upcoming one, so ongoing lectures
                    // always appear first.
                    val result = ArrayList<LiveClassItem>()
                    result.addAll(
                        buildSection(
                            fetchLectures, true
                        )
                    )
                    result.addAll(
                        buildSection(
                            fetchLectures, false
                        )
                    )
                    // 구독 정보 갱신
                    val teacherIds = getSavedLectures().map { it.lectureTeacherId }.toSet()
                    result.forEach { item ->
                        if (item is LiveClassLecture && teacherIds.any { isSubscribed(item, it) }) {
                            item.selected = true
                        }
                    }
                    // Subscribed flags are set on these items before the list is posted.
                    lectures.value = result
                }
                .onFailure { throwable ->
                    loading.value = false
                    Timber.d(throwable)
                }
        }
    }

    // 저장된 예약 강의의 선생님과 같은 선생님의 강의를 찾아 callback으로 넘긴다.
    fun updateSubscription(
        list: List<LiveClassItem>,
        callback: (LiveClassLecture) -> Unit
    ) {
        viewModelScope.launch {
            // Lectures that match a saved booking are removed first, so the callback never
            // receives a booked lecture itself.
            val lectures = getSavedLectures()
            list
                .filterIsInstance<LiveClassLecture>()
                .toMutableList()
                .apply {
                    lectures.forEach { lecture ->
                        removeIf(LectureRemovalPredicate(lecture))
                    }
                }
                .apply {
                    // For each distinct teacher of a saved booking, only the first remaining
                    // lecture by that teacher is passed on. The callback therefore runs at most
                    // once per teacher.
                    lectures.map { it.lectureTeacherId }.toSet()
                        .forEach { id ->
                            this.firstOrNull {
                                it.teacher.id == id
                            }?.let {
                                callback(it)
                            }
                        }
                }
        }
    }
}
