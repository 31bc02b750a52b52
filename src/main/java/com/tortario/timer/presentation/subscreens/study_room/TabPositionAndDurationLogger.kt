package com.tortario.timer.presentation.subscreens.study_room

import logging.Logger

class TabPositionAndDurationLogger(private val receiver: StudyRoomFragment): Function1<Int, Unit> {
    override fun invoke(position: Int) {
        val prevPosition = receiver.pendingTabIndex
        val lastStartedPrevTab = receiver.lastStartedMinutes
        if (position in receiver.studyGroups.indices && lastStartedPrevTab != null && prevPosition != null) {
            val nextAction = receiver.groupEventNames[receiver.studyGroups[position].type]
            val prevAction = when {
                prevPosition !in receiver.studyGroups.indices -> {
                    receiver.groupEventNames["user-group"]
                }

                else -> {
                    val action = receiver.groupEventNames[receiver.studyGroups[prevPosition].type]
                    action
                }
            }

            val interval =
                (System.currentTimeMillis() - lastStartedPrevTab) / 1000

            // Only log and restart tracking when the tab's action actually changed
            if (nextAction != prevAction && interval != 0L) {
                Logger.log("Timer Tab [Action : ${prevAction} / Duration : ${interval}]")
                receiver.pendingTabIndex = position
                receiver.lastStartedMinutes = System.currentTimeMillis()
            }
        } else if (position !in receiver.studyGroups.indices) {
            receiver.pendingTabIndex = null
            receiver.lastStartedMinutes = null
        } else {
            receiver.pendingTabIndex = position
            receiver.lastStartedMinutes = System.currentTimeMillis()
        }
    }
}
