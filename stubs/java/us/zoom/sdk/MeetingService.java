// Stand-in for the Zoom Meeting SDK (us.zoom.sdk, not served by any registry here): only the members the live class
// calls; it joins no meeting.
package us.zoom.sdk;

import android.content.Context;

public class MeetingService {
    public void addListener(MeetingServiceListener listener) {}
    public void removeListener(MeetingServiceListener listener) {}
    /** The stand-in joins no meeting: it answers the SDK's "client incompatible" error. */
    public int joinMeetingWithParams(Context context, JoinMeetingParams params, JoinMeetingOptions options) {
        return MeetingError.MEETING_ERROR_CLIENT_INCOMPATIBLE;
    }
}
