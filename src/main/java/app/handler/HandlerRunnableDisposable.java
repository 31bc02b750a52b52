/*
 * Ties a Runnable to the object that posted it so that it can be cancelled later: dispose passes
 * the stored Runnable to removeCallbacks on that object's c field.
 */
package app.handler;

import coroutine.Disposable;

public final class HandlerRunnableDisposable implements Disposable {
    public final kotlinx.coroutines.android.a_2 handler;
    public final Runnable callback;

    public HandlerRunnableDisposable(final kotlinx.coroutines.android.a_2 handler, final Runnable callback) {
        this.handler = handler;
        this.callback = callback;
    }

    @Override
    public final void dispose() {
        final kotlinx.coroutines.android.a_2 handler = this.handler;
        final Runnable runnable = this.callback;
        handler.c.removeCallbacks(runnable);
    }
}
