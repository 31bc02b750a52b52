/*
 * Models one lesson with its schedule, state, attachments and content strings, and answers two
 * questions: whether its state is finished and whether its schedule's start date has arrived.
 */
package com.tortario.qanda.domain.academy.model

import kotlinx.datetime.toKotlinLocalDate

import java.time.LocalDate

import kotlin.time.Duration

data class Lesson(
    val name: String,
    val title: String,
    val index: Int,
    val schedule: Schedule,
    val curriculumObjective: String,
    val state: State,
    val attachments: List<Attachment>,
    val contents: List<String>,
) {
    enum class State {
        UNSPECIFIED,
        CREATED,
        STARTED,
        FINISHED,
    }

    data class Attachment(
        val name: String,
        val displayName: String,
        val description: String,
        val groupKey: String,
        val index: Int,
        val video: Video?,
    ) {
        sealed class Video {
            data class Streaming(
                val platform: String,
                val link: String,
                val duration: Duration,
            ) : Video()

            data class Asset(
                val objectUri: String,
                val uri: String,
                val mimeType: String,
            ) : Video()
        }
    }

    /**
     * Only FINISHED counts, so a STARTED lesson is not completed.
     */
    fun isCompleted(): Boolean = state == State.FINISHED

    // True when the schedule's start date is today or earlier.
    fun hasStarted(): Boolean {
        // Compares dates only, in the device's default time zone, so a lesson starting at 18:00
        // today already counts as started at 09:00.
        return schedule.startTime.date <= LocalDate.now().toKotlinLocalDate()
    }
}
