// Stand-in for the Zoom Meeting SDK (us.zoom.sdk, not served by any registry here): only the members the live class
// calls; it joins no meeting.
package us.zoom.sdk;

public class InMeetingService {
    private final InMeetingAudioController audioController = new InMeetingAudioController();
    public void addListener(InMeetingServiceListener listener) {}
    public void removeListener(InMeetingServiceListener listener) {}
    public InMeetingUserInfo getMyUserInfo() { return null; }
    public InMeetingAudioController getInMeetingAudioController() { return audioController; }
}
