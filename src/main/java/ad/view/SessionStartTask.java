/*
 * Runnable that starts its timer controller's timer when run.
 */
package ad.view;

public final class SessionStartTask implements Runnable {
    public final TimerController owner;

    public SessionStartTask(TimerController timerController) {
        this.owner = timerController;
    }

    @Override
    public final void run() {
        this.owner.startTimer();
    }
}
