/*
 * Static wrapper over System.nanoTime, a monotonic reading meant for measuring elapsed time rather
 * than wall-clock time.
 */
package clock;

public final class NanoClock {
    public static long nanoTime() {
        return System.nanoTime();
    }
}
