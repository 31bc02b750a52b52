/*
 * Lazy singleton Executor that hands each task to a fixed pool of two threads. instance() creates
 * the pool once with double-checked locking on the class, and the thread factory names each thread
 * from a shared counter.
 */
package executor;

import java.util.Locale;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * A fixed two-thread pool executor for camera related IO operations.
 */
public final class IoExecutor implements Executor {

  public static volatile Executor sInstance;
  public final ExecutorService mExecutor;

  /**
   * Get the singleton instance of the IoExecutor.
   */
  public static Executor instance() {
    // Fast path without locking; volatile makes a published instance visible here.
    if (sInstance != null) {
      return sInstance;
    }
    synchronized (IoExecutor.class) {
      // Rechecked under the class lock so racing callers share one pool.
      if (sInstance == null) {
        sInstance = new IoExecutor();
      }
    }
    return sInstance;
  }

  public IoExecutor() {
    mExecutor = Executors.newFixedThreadPool(
        2, new ThreadFactory() {

          // Counts per factory, so threads are named camerax_io_0, camerax_io_1, and any
          // replacement thread the pool creates gets the next number.
          public final AtomicInteger mThreadCount = new AtomicInteger(0);

          @Override
          public Thread newThread(Runnable r) {
            Thread thread = new Thread(r);
            thread.setName(
                String.format(Locale.US, "CameraX-camerax_io_%d", mThreadCount.getAndIncrement()));
            return thread;
          }
        });
  }

  @Override
  public void execute(Runnable command) {
    mExecutor.execute(command);
  }
}
