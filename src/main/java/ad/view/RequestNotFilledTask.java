/*
 * Runnable that reports a not-filled request to its listener, built from the string it was given.
 */
package ad.view;

public final class RequestNotFilledTask implements Runnable {
    public final RequestListener listener;
    public final String message;

    public RequestNotFilledTask(RequestListener requestListener, String str) {
        this.listener = requestListener;
        this.message = str;
    }

    @Override
    public final void run() {
        this.listener.onRequestNotFilled(com.adcolony.sdk.a_2.a(this.message));
    }
}
