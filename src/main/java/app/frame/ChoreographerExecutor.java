/*
 * Adapts a Choreographer to the Executor interface, so each task is posted as a frame callback and
 * runs on a frame.
 */
package app.frame;

import android.view.Choreographer;

import java.util.concurrent.Executor;

public final class ChoreographerExecutor implements Executor {
    public final Choreographer choreographer;

    public ChoreographerExecutor(Choreographer choreographer) {
        this.choreographer = choreographer;
    }

    @Override
    public final void execute(Runnable task) {
        choreographer.postFrameCallback(new FrameCallbackAdapter(task));
    }
}
