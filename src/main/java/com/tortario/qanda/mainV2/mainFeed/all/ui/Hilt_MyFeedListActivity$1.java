/*
 * A listener created by the Hilt_MyFeedListActivity constructor and registered with
 * addOnContextAvailableListener. Its a(Context) method ignores the context, checks the activity's
 * injected flag, and performs injection through the object returned by q0().
 */
package com.tortario.qanda.mainV2.mainFeed.all.ui;

import android.content.Context;

class Hilt_MyFeedListActivity$1 implements g.b_2 {
  public final Hilt_MyFeedListActivity activity;

  public Hilt_MyFeedListActivity$1(Hilt_MyFeedListActivity activity) {
    this.activity = activity;
  }

  @Override
  public void a(Context context) {
    // Injects the activity only once, when its context becomes available.
    Hilt_MyFeedListActivity activity = this.activity;
    if (!activity.injected) {
      // The flag is set before inject runs, so any later call returns without injecting a second
      // time.
      activity.injected = true;
      ((MyFeedListActivity_GeneratedInjector) activity.q0()).inject((MyFeedListActivity) activity);
    }
  }
}
