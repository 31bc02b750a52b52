// Stand-in for the Zoom Meeting SDK (us.zoom.sdk, not served by any registry here): only the members the live class
// calls; it joins no meeting.
package us.zoom.sdk;

import android.content.Context;
import java.util.Locale;

public class ZoomSDK {
    private static final ZoomSDK INSTANCE = new ZoomSDK();
    private final MeetingService meetingService = new MeetingService();
    private final InMeetingService inMeetingService = new InMeetingService();
    private final MeetingSettingsHelper meetingSettingsHelper = new MeetingSettingsHelper();
    private boolean initialized;

    public static ZoomSDK getInstance() { return INSTANCE; }
    public boolean isInitialized() { return initialized; }
    public MeetingService getMeetingService() { return meetingService; }
    public InMeetingService getInMeetingService() { return inMeetingService; }
    public MeetingSettingsHelper getMeetingSettingsHelper() { return meetingSettingsHelper; }
    public void setSdkLocale(Context context, Locale locale) {}
    /** The stand-in has no SDK to start: it answers the listener with a failure (no key or secret is checked). */
    public void initialize(Context context, ZoomSDKInitializeListener listener, ZoomSDKInitParams params) {
        if (listener != null) listener.onZoomSDKInitializeResult(ZoomError.ZOOM_ERROR_DEVICE_NOT_SUPPORTED, 0);
    }
}
