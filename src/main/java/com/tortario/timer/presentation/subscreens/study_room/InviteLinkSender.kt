package com.tortario.timer.presentation.subscreens.study_room

import com.tortario.qanda.baseapp.model.ResponseState
import com.tortario.qanda.baseapp.util.QandaDynamicLinkBuilder
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import logging.Logger

class InviteLinkSender(
    private val fragment: StudyRoomFragment,
    private val groupId: Int?,
    private val title: String,
    private val message: String
) {

    suspend fun send() {
        with(fragment) {
            studyRoomViewModel.requestStateTrigger.value = ResponseState.Loading
            val context = requireContext()
            val user = studyRoomViewModel.me.value
            val builder = QandaDynamicLinkBuilder(
                context,
                "timer_invite/?group_id=" + groupId + "&name=" + user?.nickname + "&locale=" + localStore.locale
            )
            runCatching {
                withContext(Dispatchers.IO) {
                    // The region-specific share images all have empty names, so every region shares
                    // the same image.
                    val addRegionName = ""
                    builder.apply {
                        setSocialMetaTagParams(
                            title = title,
                            description = message,
                            imageUrl = "".plus(addRegionName)
                        )
                        setAndroidParams(null)
                        setIosParams("")
                        setGoogleAnalyticsParams("")
                    }
                    builder.buildSuspended()
                }
            }.onSuccess { dynamicLink ->
                    studyRoomViewModel.requestStateTrigger.value = ResponseState.Succeed()
                    studyRoomViewModel.sequenceTimeTrigger.value =
                        title + "" + message + "" + dynamicLink
            }.onFailure {
                    studyRoomViewModel.requestStateTrigger.value = ResponseState.Failed(it)
                    Logger.logThrowable(it)
            }
        }
    }
}
