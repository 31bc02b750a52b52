package executor;

import java.util.concurrent.Executor;

/** Execute the task on the calling thread immediately. */
public final class DirectExecutor implements Executor {

  public static volatile DirectExecutor sInstance;

  /** Get the singleton instance of the {@link DirectExecutor}. */
  public static Executor instance() {
    if (sInstance != null) {
      return sInstance;
    }
    synchronized (DirectExecutor.class) {
      // Rechecked under the lock so only one instance is built.
      if (sInstance == null) {
        sInstance = new DirectExecutor();
      }
    }
    return sInstance;
  }

  public DirectExecutor() {
  }

  @Override
  public void execute(Runnable command) {
    // Runs synchronously on the caller's thread; anything the task throws reaches the caller.
    command.run();
  }
}
