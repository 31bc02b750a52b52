/*
 * Runs when an ad view request times out: drops the session from both manager maps and, if a
 * listener was still waiting, reports failure to it, sends an on_request_failure message and logs
 * the timing details.
 */
package ad.view;

import app.util.CommonUtils;
import com.tortario.event.presentation.EventTextHelper;

public final class RequestTimeoutTask implements Runnable {
    public final com.adcolony.sdk.d_2 manager;
    public final String sessionId;
    public final String zoneId;
    public final long timeoutMillis;

    public RequestTimeoutTask(com.adcolony.sdk.d_2 manager, String str, String str2, long j) {
        this.manager = manager;
        this.sessionId = str;
        this.zoneId = str2;
        this.timeoutMillis = j;
    }

    @Override
    public final void run() {
        // Both entries are removed before notifying, so a response arriving later finds no session
        // or listener for this id.
        this.manager.a.remove(this.sessionId);
        RequestListener listener = this.manager.d.remove(this.sessionId);
        // A null listener means the request was already answered or removed, so nothing is
        // reported or logged.
        if (listener != null) {
            listener.onRequestNotFilled(com.adcolony.sdk.a_2.a(this.zoneId));
            JsonMessage adRequestMsg = new JsonMessage();
            CommonUtils.putString(adRequestMsg, "id", this.sessionId);
            CommonUtils.putString(adRequestMsg, "zone_id", this.zoneId);
            // The type and failure reason numbers are sent as fixed values with the session and
            // zone ids.
            CommonUtils.putInt(1, adRequestMsg, "type");
            CommonUtils.putInt(26, adRequestMsg, "request_fail_reason");
            new Message2(1, adRequestMsg, "AdSession.on_request_failure").send();
            // The log combines the controller's T value with this task's allowed time, for example
            // "Timeout set to: 5000 ms. AdView request time allowed: 3000 ms.".
            String timeoutText = android.support.v4.media.f_2.c("Timeout set to: ")
                    .append(AdColonyController.getInstance().T).append(" ms. ").toString();
            String allowedText = "AdView request time allowed: " + this.timeoutMillis + " ms. ";
            String failedText = "AdView with adSessionId(" + this.sessionId + ") - request failed.";
            EventTextHelper.logEvent("RequestNotFilled called due to a native timeout. " + timeoutText
                    + allowedText + failedText, 0, 0, true);
        }
    }
}
