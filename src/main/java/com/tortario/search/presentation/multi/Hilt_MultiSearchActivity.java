/*
 * Base for MultiSearchActivity that injects it through a lazily created component manager. The
 * constructor registers a context-available listener that injects on its first call, and F0()
 * forwards to the manager's component. onCreate fetches a holder from the same manager and gives
 * it the default view-model creation extras, which onDestroy clears again.
 */
package com.tortario.search.presentation.multi;

import android.app.Activity;
import android.os.Bundle;

import androidx.lifecycle.ViewModelProvider;

import com.tortario.qanda.baseapp.ui.base.BaseActivity;

public abstract class Hilt_MultiSearchActivity extends BaseActivity implements
        wi.b_2 {
  /**
   * Volatile so the double-checked null test in componentManager() sees a fully built manager from
   * any thread.
   */
  public volatile ui.b_2 componentManager;

  public final Object componentLock = new Object();

  /**
   * Read and set by the listener from the constructor, which guards the single inject call.
   */
  public boolean injected = false;

  public Hilt_MultiSearchActivity() {
    super();
    addOnContextAvailableListener(new Hilt_MultiSearchActivity$1((MultiSearchActivity) this));
  }

  @Override
  public final Object F0() {
    return componentManager().F0();
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
      // The holder is fetched only when the application implements wi.b_2; otherwise extrasHolder
      // stays null and onDestroy skips it.
      if (getApplication() instanceof wi.b_2) {
          extrasHolder = componentManager().b();
          if (extrasHolder.e()) {
              extrasHolder.O = getDefaultViewModelCreationExtras();
          }
      }

  }

  @Override
  public void onDestroy() {
      super.onDestroy();
      if (extrasHolder != null) {
          extrasHolder.O = null;
      }
  }

  @Override
  public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return com.facebook.appevents.e_2.z(this, super.getDefaultViewModelProviderFactory());
  }

  public ui.i extrasHolder;

  /** Lazily creates the activity component manager. */
  public final ui.b_2 componentManager() {
    // The first check avoids locking once the manager exists; the second, under componentLock,
    // keeps two threads from both creating one.
    if (componentManager == null) {
      synchronized (componentLock) {
        if (componentManager == null) {
          componentManager = new ui.b_2((Activity) this);
        }
      }
    }
    return componentManager;
  }

}
