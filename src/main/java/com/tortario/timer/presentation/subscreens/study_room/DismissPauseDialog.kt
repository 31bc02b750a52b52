/*
 * Records the total study time as a timestamped entry in local storage when the review popup use
 * case reports it is needed, then sets the popup flag from the last seven days of entries. The
 * entries are kept as a map's toString text and parsed back on each call; any failure, including a
 * malformed entry, is only logged.
 */
package com.tortario.timer.presentation.subscreens.study_room

import java.util.Date
import java.util.HashMap
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.CoroutineScope
import timber.log.Timber

internal suspend fun CoroutineScope.dismissPauseDialog(viewModel: StudyRoomViewModel) {

        runCatching {
            viewModel.updateReviewPopupStateUseCase.suspendExecute(true)
        }.onSuccess {
            val needShowTimerReviewPopup = it.first

            if (needShowTimerReviewPopup) {
                with(viewModel) {
                    with(localStore) {
                        val total = viewModel.totalTime.value ?: 0L
                        val jsonString = getString("timer_sequence_time", "") ?: ""
                        val hashMap = if (jsonString.isNotBlank()) {
                            val countString = getString("timer_sequence_time", "") ?: ""
                            // Parses text such as "{1=2, 3=4}" by dropping the spaces and braces,
                            // giving 1 to 2 and 3 to 4; a part that is not a number throws, and
                            // runCatching logs it.
                            countString.replace(" ", "").substringAfter("{")
                                .removeSuffix("}").split(",").map {
                                    val s = it.split("=")
                                    s[0].toLong() to s[1].toLong()
                                }.toMap(HashMap())
                        } else hashMapOf<Long, Long>()
                        // Keyed by the current epoch millis; total is already in milliseconds,
                        // matching the MILLISECONDS conversion below.
                        hashMap[Date().time] = total

                        putString("timer_sequence_time", hashMap.toString())
                        // Only entries from the last seven days count towards the popup decision.
                        val filter = hashMap.keys.filterNot {
                            (Date().time - 604800000L) < Date(it).time
                        }
                        hashMap.keys.removeAll(filter.toSet())

                        val sumSecond = hashMap.values.sum()
                        // toHours truncates: entries of 1,800,000 and 2,400,000 ms sum to
                        // 4,200,000 ms, which is one hour, so with these two entries the flag is
                        // set true.
                        val hours = TimeUnit.MILLISECONDS.toHours(sumSecond)
                        putBoolean(
                            "need_show_timer_review_popup",
                            hours > 0 && hashMap.count() > 1
                        )
                    }
                }
            }
        }.onFailure {
            Timber.d(it)
        }
}
