// Stand-in for the Zoom Meeting SDK (us.zoom.sdk, not served by any registry here): only the members the live class
// calls; it joins no meeting.
package us.zoom.sdk;

public class ZoomSDKInitParams {
    public String appKey;
    public String appSecret;
    public boolean enableLog;
    public boolean enableGenerateDump;
    public int logSize;
    public String domain;
    public ZoomSDKRawDataMemoryMode videoRawDataMemoryMode;
}
