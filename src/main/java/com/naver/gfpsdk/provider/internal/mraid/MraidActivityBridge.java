/*
 * Process-wide singleton that passes an NdaMraidActivity and its event listener between the code
 * that starts the activity and the code that uses it. The activity is held only weakly, and
 * release clears the activity, the listener and the attached flag together.
 */
package com.naver.gfpsdk.provider.internal.mraid;

import java.lang.ref.WeakReference;

class MraidActivityBridge {

    /**
     * get() returns null once the activity has been garbage-collected, after release, or before
     * any activity is set.
     */
    private WeakReference<NdaMraidActivity> weakNdaMraidActivity;
    private NdaMraidActivity.EventListener mraidActivityEventListener;
    private boolean attached;

    private MraidActivityBridge() {
        weakNdaMraidActivity = new WeakReference<>(null);
    }

    /**
     * INSTANCE is created when this holder class is first initialised, which happens on the first
     * getInstance call.
     */
    public static class InstanceHelper {

        private static final MraidActivityBridge INSTANCE = new MraidActivityBridge();

        private InstanceHelper() {
            /* no-op */
        }
    }


    public static MraidActivityBridge getInstance() {
        return InstanceHelper.INSTANCE;
    }

    /**
     * Only sets the flag. Nothing but release clears it.
     */
    public void attach() {
        this.attached = true;
    }

    public NdaMraidActivity.EventListener getMraidActivityEventListener() {
        return mraidActivityEventListener;
    }

    public NdaMraidActivity getNdaMraidActivity() {
        return weakNdaMraidActivity.get();
    }

    public boolean isAttached() {
        return attached;
    }

    public void release() {
        weakNdaMraidActivity.clear();
        mraidActivityEventListener = null;
        attached = false;
    }

    public void setMraidActivityEventListener(NdaMraidActivity.EventListener mraidActivityEventListener) {
        this.mraidActivityEventListener = mraidActivityEventListener;
    }

    public void setNdaMraidActivity(NdaMraidActivity mraidActivity) {
        this.weakNdaMraidActivity = new WeakReference<>(mraidActivity);
    }

}
