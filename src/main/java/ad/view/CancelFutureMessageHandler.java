/*
 * Handles a message by cancelling the owning timer controller's pending future without
 * interrupting a running task, then clearing the shared field so later checks see no task.
 */
package ad.view;

import java.util.concurrent.Future;

public final class CancelFutureMessageHandler implements MessageHandler {
    public final TimerController owner;

    public CancelFutureMessageHandler(TimerController timerController) {
        this.owner = timerController;
    }

    @Override
    public final void handleMessage(Message2 message2) {
        TimerController timerController = this.owner;
        Future future = timerController.future;
        if (future != null) {
            if (!future.isCancelled()) {
                timerController.future.cancel(false);
            }
            // The field is cleared even when the future was already cancelled, so a stale
            // reference never lingers.
            timerController.future = null;
        }
    }
}
