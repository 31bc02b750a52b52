// Stand-in for the Zoom Meeting SDK (us.zoom.sdk, not served by any registry here): only the members the live class
// calls; it joins no meeting.
package us.zoom.sdk;

import java.util.List;

/** The in-meeting callbacks that the app's InMeetingListener implements. */
public interface InMeetingServiceListener {
    void onMeetingUserLeave(List<Long> list);
    void onSinkAllowAttendeeChatNotification(int privilege);
    void onMicrophoneStatusError(InMeetingAudioController.MobileRTCMicrophoneError error);
    void onUserNetworkQualityChanged(long userId);
    void onWebinarNeedRegister();
    void onMeetingSecureKeyNotification(byte[] key);
    void onUserNameChanged(long userId, String name);
    void onFreeMeetingReminder(boolean isHost, boolean canUpgrade, boolean isFirst);
    void onUserAudioStatusChanged(long userId);
    void onMeetingCoHostChanged(long userId);
    void onMeetingUserJoin(List<Long> list);
    void onMeetingHostChanged(long userId);
    void onMeetingLeaveComplete(long reason);
    void onActiveSpeakerVideoUserChanged(long userId);
    void onUserAudioTypeChanged(long userId);
    void onHostAskUnMute(long userId);
    void onLowOrRaiseHandStatusChanged(long userId, boolean isRaiseHand);
    void onMyAudioSourceTypeChanged(int type);
    void onUserVideoStatusChanged(long userId);
    void onSinkAttendeeChatPriviledgeChanged(int privilege);
    void onMeetingFail(int errorCode, int internalErrorCode);
    void onChatMessageReceived(InMeetingChatMessage message);
    void onMeetingActiveVideo(long userId);
    void onMeetingNeedPasswordOrDisplayName(boolean needPassword, boolean needDisplayName, InMeetingEventHandler handler);
    void onSpotlightVideoChanged(boolean flag);
    void onMeetingNeedColseOtherMeeting(InMeetingEventHandler handler);
    void onActiveVideoUserChanged(long userId);
    void onSilentModeChanged(boolean inSilentMode);
    void onHostAskStartVideo(long userId);
    void onJoinWebinarNeedUserNameAndEmail(InMeetingEventHandler handler);
}
