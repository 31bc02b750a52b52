/*
 * dispatch stores the Context and then notifies every listener, while add calls a new listener
 * right away if a Context is already stored. clear forgets the Context but keeps the listeners, so
 * only later add calls stop replaying it.
 */
package contextaware;

import android.content.Context;

import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

/**
 * A registry of Context listeners that remembers the latest available Context.
 */
public final class ContextListenerRegistry {
  public final Set<ContextAvailableListener> listeners = new CopyOnWriteArraySet<>();

  public volatile Context context;

  public void add(ContextAvailableListener listener) {
    if (context != null) {
      listener.onContextAvailable(context);
    }
    listeners.add(listener);
  }

  public void remove(ContextAvailableListener listener) {
    listeners.remove(listener);
  }

  public void clear() {
    context = null;
  }

  public void dispatch(Context context) {
    this.context = context;
    // Copy-on-write iteration walks a snapshot, so listeners added or removed during dispatch do
    // not disturb this loop.
    for (ContextAvailableListener listener : listeners) {
      listener.onContextAvailable(context);
    }
  }

  public Context getContext() {
    return context;
  }
}
