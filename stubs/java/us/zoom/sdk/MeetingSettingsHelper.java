// Stand-in for the Zoom Meeting SDK (us.zoom.sdk, not served by any registry here): only the members the live class
// calls; it joins no meeting.
package us.zoom.sdk;

public class MeetingSettingsHelper {
    public void enable720p(boolean enable) {}
    public void disableAutoShowSelectJoinAudioDlgWhenJoinMeeting(boolean disable) {}
    public void disableShowVideoPreviewWhenJoinMeeting(boolean disable) {}
}
