/*
 * Timer state for a problem session in two variants with identical fields. endTime is fixed, while
 * remainTime and alert change in place. Because these are data classes, such changes also change
 * equality and hash codes.
 */
package com.tortario.qanda.academy.model

import kotlin.time.Duration

sealed interface AcademyProblemTimerInfo {
    val endTime: Duration
    var remainTime: Duration
    var alert: Boolean

    data class Test(
        override var remainTime: Duration,
        override val endTime: Duration,
        override var alert: Boolean
    ) : AcademyProblemTimerInfo

    data class SprintPointer(
        override var remainTime: Duration,
        override val endTime: Duration,
        override var alert: Boolean
    ) : AcademyProblemTimerInfo
}
