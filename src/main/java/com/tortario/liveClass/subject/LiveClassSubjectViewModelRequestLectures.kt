package com.tortario.liveClass.subject

import androidx.lifecycle.viewModelScope
import core.app.liveclass.item.LiveClassItem
import kotlinx.coroutines.launch
import kotlinx.coroutines.rx2.await
import timber.log.Timber

fun LiveClassSubjectViewModel.requestLectures() {
    viewModelScope.launch {
        runCatching {
            // A missing subject id throws inside runCatching, so it is logged like a fetch
            // failure.
            val channelId = requireNotNull(_subject.value?.id)
            liveClassRemoteRepository.requestLectureList(channelId)
                .await()
        }
            .onSuccess { fetchLectures ->
                loading.value = false
                // The ongoing section always comes before upcoming.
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
                updateSubscribe(result, null)
                // Subscribed flags are set on these same items in a separate coroutine, possibly
                // after this assignment.
                lectures.value = result
            }
            .onFailure { throwable ->
                loading.value = false
                Timber.d(throwable)
            }
    }
}
