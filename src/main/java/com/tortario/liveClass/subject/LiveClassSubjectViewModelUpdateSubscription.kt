package com.tortario.liveClass.subject

import androidx.lifecycle.viewModelScope
import core.app.liveclass.item.LectureRemovalPredicate
import core.app.liveclass.item.LiveClassItem
import kotlinx.coroutines.launch

// 저장된 예약 강의의 선생님과 같은 선생님의 강의를 찾아 callback으로 넘긴다.
fun LiveClassSubjectViewModel.updateSubscription(
    list: List<LiveClassItem>,
    callback: (LiveClassLecture) -> Unit
) {
    viewModelScope.launch {
        val lectures = getSavedLectures()
        list
            .filterIsInstance<LiveClassLecture>()
            .toMutableList()
            .apply {
                // Already-booked lectures are removed first, so the callback never receives one.
                lectures.forEach { lecture ->
                    removeIf(LectureRemovalPredicate(lecture))
                }
            }
            .apply {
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
