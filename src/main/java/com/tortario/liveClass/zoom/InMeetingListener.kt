/*
 * Turns Zoom in-meeting callbacks into app actions. Most callbacks only write a debug log, while
 * events about the local user become LiveClassLoggingEvent values passed to firebaseLogging.
 * runIfCurrentUser decides whether an event concerns the local user by comparing against
 * myUserInfo, which the owner must assign; until then no user-specific event is logged. Leaving
 * the meeting and meeting failures go to closeListener or errorListener. Webinar registration
 * prompts are answered with a name taken from userProfile.
 */
package com.tortario.liveClass.zoom

import app.modules.account.model.LiveClassUserInfo
import app.core.liveclass.zoom.LiveClassLoggingEvent
import timber.log.Timber.Forest.d
import us.zoom.sdk.InMeetingAudioController
import us.zoom.sdk.InMeetingChatMessage
import us.zoom.sdk.InMeetingEventHandler
import us.zoom.sdk.InMeetingServiceListener
import us.zoom.sdk.InMeetingUserInfo

class InMeetingListener(
    val userProfile: LiveClassUserInfo?,
    val closeListener: () -> Unit,
    val errorListener: () -> Unit,
    val firebaseLogging: (LiveClassLoggingEvent) -> Unit
) : InMeetingServiceListener {

    /**
     * Local participant as set by the owner. Nothing in this class assigns it, and while it is
     * null every runIfCurrentUser check fails.
     */
    var myUserInfo: InMeetingUserInfo? = null

    /**
     * Runs action only when userId is non-null and equals myUserInfo's id. A null userId or a null
     * myUserInfo skips it silently.
     */
    fun runIfCurrentUser(userId: Long?, action: () -> Unit) {
        if (userId != null && myUserInfo?.userId == userId) action()
    }

    override fun onMeetingUserLeave(list: MutableList<Long>?) {
        d("onMeetingUserLeave")
    }

    override fun onSinkAllowAttendeeChatNotification(privilege: Int) {
        d("onSinkAllowAttendeeChatNotification")
    }

    override fun onMicrophoneStatusError(error: InMeetingAudioController.MobileRTCMicrophoneError?) {
        d("onMicrophoneStatusError")
    }

    override fun onUserNetworkQualityChanged(userId: Long) {
        d("onUserNetworkQualityChanged")
    }

    override fun onWebinarNeedRegister() {
    }

    override fun onMeetingSecureKeyNotification(key: ByteArray?) {
        d("onMeetingSecureKeyNotification")
    }

    override fun onUserNameChanged(userId: Long, name: String?) {
        // name_prev is read from myUserInfo, which is not updated here. toString turns a missing
        // value into the text "null", and the same holds for name_curr.
        runIfCurrentUser(userId) {
            firebaseLogging(
                LiveClassLoggingEvent(
                    LiveClassLoggingType.CHANGE_NAME,
                    "name_prev" to myUserInfo?.userName.toString(),
                    "name_curr" to name.toString()
                )
            )
        }
        d("onUserNameChanged")
    }

    override fun onFreeMeetingReminder(isHost: Boolean, canUpgrade: Boolean, isFirst: Boolean) {
        d("onFreeMeetingReminder")
    }

    override fun onUserAudioStatusChanged(userId: Long) {
        d("onUserAudioStatusChanged")
    }

    override fun onMeetingCoHostChanged(userId: Long) {
        d("onMeetingCoHostChanged")
    }

    override fun onMeetingUserJoin(list: MutableList<Long>?) {
        d("onMeetingUserJoin")
    }

    override fun onMeetingHostChanged(userId: Long) {
        d("onMeetingHostChanged")
    }

    /**
     * Reason values other than the three listed below trigger neither callback, so the owner gets
     * no close or error signal for them.
     */
    override fun onMeetingLeaveComplete(reason: Long) {
        d("onMeetingLeaveComplete $reason")
        // 0 and 2 close the class normally, 7 is reported as an error
        when (reason.toInt()) {
            0 -> closeListener()
            2 -> closeListener()
            7 -> errorListener()
        }
    }

    override fun onActiveSpeakerVideoUserChanged(userId: Long) {
        d("onActiveSpeakerVideoUserChanged")
    }

    override fun onUserAudioTypeChanged(userId: Long) {
        d("onUserAudioTypeChanged")
    }

    override fun onHostAskUnMute(userId: Long) {
        d("onHostAskUnMute")
    }

    override fun onLowOrRaiseHandStatusChanged(userId: Long, isRaiseHand: Boolean) {
        // Only the local user's own hand changes are logged, as HANDS_UP when raised and
        // HANDS_DOWN when lowered.
        runIfCurrentUser(userId) {
            if (isRaiseHand) {
                firebaseLogging(LiveClassLoggingEvent(LiveClassLoggingType.HANDS_UP))
            } else {
                firebaseLogging(LiveClassLoggingEvent(LiveClassLoggingType.HANDS_DOWN))
            }
        }
        d("onLowOrRaiseHandStatusChanged")
    }

    override fun onMyAudioSourceTypeChanged(type: Int) {
        d("onMyAudioSourceTypeChanged")
    }

    override fun onUserVideoStatusChanged(userId: Long) {
        d("onUserVideoStatusChanged")
    }

    override fun onSinkAttendeeChatPriviledgeChanged(privilege: Int) {
        d("onSinkAttendeeChatPriviledgeChanged")
    }

    /**
     * Every failure reaches errorListener whatever the codes are; the codes are only written to
     * the debug log.
     */
    override fun onMeetingFail(errorCode: Int, internalErrorCode: Int) {
        d("onMeetingFail error : $errorCode  internal error : $internalErrorCode")
        errorListener()
    }

    override fun onChatMessageReceived(message: InMeetingChatMessage) {
        // Only messages whose sender is the local user are logged, with their content converted to
        // text.
        runIfCurrentUser(message.senderUserId) {
            firebaseLogging(
                LiveClassLoggingEvent(
                    LiveClassLoggingType.MESSAGE, "message" to message.content.toString()
                )
            )
        }
        d("onChatMessageReceived $message")
    }

    override fun onMeetingActiveVideo(userId: Long) {
        // ACTIVE_VIDEO is logged only when the reported userId is the local user.
        runIfCurrentUser(userId) {
            firebaseLogging(LiveClassLoggingEvent(LiveClassLoggingType.ACTIVE_VIDEO))
        }
        d("onMeetingActiveVideo")
    }

    override fun onMeetingNeedPasswordOrDisplayName(
        needPassword: Boolean, needDisplayName: Boolean, handler: InMeetingEventHandler?
    ) {
        d("onMeetingNeedPasswordOrDisplayName")
    }

    override fun onSpotlightVideoChanged(flag: Boolean) {
        d("onSpotlightVideoChanged")
    }

    override fun onMeetingNeedColseOtherMeeting(handler: InMeetingEventHandler?) {
    }

    override fun onActiveVideoUserChanged(userId: Long) {
        d("onActiveVideoUserChanged")
    }

    override fun onSilentModeChanged(inSilentMode: Boolean) {
        d("onSilentModeChanged")
    }

    override fun onHostAskStartVideo(userId: Long) {
        d("onHostAskStartVideo")
    }

    override fun onJoinWebinarNeedUserNameAndEmail(handler: InMeetingEventHandler?) {
        d("onJoinWebinarNeedUserNameAndEmail")

        // Fall back to a generated name and address when the profile lacks them
        val name = userProfile?.nickname
            ?: "Student${userProfile?.id ?: System.currentTimeMillis() / 2}"
        val email = "$name@student.example"
        handler?.setRegisterWebinarInfo(name, email, false)
    }

}
