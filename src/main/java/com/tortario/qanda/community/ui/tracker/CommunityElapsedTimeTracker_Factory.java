/*
 * Provider whose get throws a NullPointerException instead of returning a tracker object.
 */
package com.tortario.qanda.community.ui.tracker;

import provider.DaggerProvider;

public final class CommunityElapsedTimeTracker_Factory implements DaggerProvider {

    @Override
    public final Object get() {
        throw null;
    }
}
