/*
 * Reports a not-filled request to the listener for its zone, then logs a notice only when the
 * controller has no context.
 */
package ad.view;

import com.tortario.event.presentation.EventTextHelper;

public final class MissingContextRequestNotFilledTask implements Runnable {
    public final RequestListener listener;

    public MissingContextRequestNotFilledTask(RequestListener requestListener) {
        this.listener = requestListener;
    }

    @Override
    public final void run() {
        RequestListener requestListener = this.listener;
        requestListener.onRequestNotFilled(com.adcolony.sdk.a_2.a(requestListener.zoneId));
        // The log is skipped when a context exists, though the listener is notified either way.
        if (!AdColonyController.hasContext()) {
            StringBuilder sb = new StringBuilder();
            sb.append("RequestNotFilled called for AdView due to a missing context. ");
            EventTextHelper.logEvent(sb.toString(), 0, 0, true);
        }
    }
}
