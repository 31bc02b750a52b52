/*
 * Callable that, when run, returns the result of a_2.e for the timestamp fixed at construction.
 */
package ad.view;

import java.util.concurrent.Callable;

public final class ResultCallable implements Callable {
    public final long timestamp;

    public ResultCallable(long j) {
        this.timestamp = j;
    }

    @Override
    public final Object call() throws Exception {
        return com.adcolony.sdk.a_2.e(this.timestamp);
    }
}
