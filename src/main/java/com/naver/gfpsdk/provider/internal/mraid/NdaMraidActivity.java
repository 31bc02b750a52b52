/*
 * Full-screen activity that hosts an expanded MRAID ad view and manages its screen orientation. On
 * creation it registers itself with MraidActivityBridge and takes the bridge's EventListener;
 * without one it releases the bridge and finishes. Callers then attach the ad view with its
 * MraidOrientation, may lock to the forced or current orientation, and detach the view, which
 * restores any orientation saved by the forced lock. Configuration changes and the first back
 * press or destroy after attachment are reported to the listener.
 */
package com.naver.gfpsdk.provider.internal.mraid;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.view.Surface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class NdaMraidActivity extends Activity {

    public EventListener eventListener;

    public Integer originalOrientation;
    public MraidOrientation mraidOrientation;

    public boolean isAdAttached;
    public FrameLayout expandedContainer;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The theme is set before super.onCreate so the window is built with no title bar and in
        // full screen.
        setTheme(android.R.style.Theme_NoTitleBar_Fullscreen);
        super.onCreate(savedInstanceState);
        expandedContainer = new FrameLayout(this);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                                                                             ViewGroup.LayoutParams.MATCH_PARENT);
        expandedContainer.setLayoutParams(layoutParams);
        setContentView(expandedContainer);

        MraidActivityBridge mraidActivityBridge = MraidActivityBridge.getInstance();

        mraidActivityBridge.setNdaMraidActivity(this);
        eventListener = mraidActivityBridge.getMraidActivityEventListener();
        if (eventListener != null) {
            eventListener.onCreated();
        } else {
            // With no listener to report to, the bridge state is released and the activity closes
            // without showing anything.
            mraidActivityBridge.release();
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        // The listener is nulled after onDestroyed, so a back press followed by onDestroy reports
        // only once; nothing is reported if no ad was attached.
        if (eventListener != null && isAdAttached) {
            eventListener.onDestroyed();
            eventListener = null;
        }
        super.onBackPressed();
    }

    @Override
    public void onDestroy() {
        if (eventListener != null && isAdAttached) {
            eventListener.onDestroyed();
            eventListener = null;
        }
        super.onDestroy();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (eventListener != null) {
            eventListener.onConfigurationChanged();
        }
    }

    public void attachAdView(View adView, MraidOrientation mraidOrientation) {
        expandedContainer.addView(adView);
        this.mraidOrientation = mraidOrientation;
        isAdAttached = true;
    }

    public void detachAdView() {
        if (isAdAttached) {
            // The orientation is restored before the views are removed; isAdAttached is cleared
            // even when nothing was attached.
            restoreOrientation();
            expandedContainer.removeAllViews();
        }
        isAdAttached = false;
    }

    @SuppressLint({ "SwitchIntDef", "SourceLockedOrientationActivity" })
    public void lockForceOrientation() {
        int orientation;

        // Only the first lock saves the prior requested orientation, so after repeated locks
        // restoreOrientation still returns to the value from before any lock.
        if (originalOrientation == null) {
            originalOrientation = getRequestedOrientation();
        }

        // Requires attachAdView to have set mraidOrientation first.
        orientation = parseOrientationInt(mraidOrientation.getForceOrientation());
        setRequestedOrientation(orientation);
    }

    private int parseOrientationInt(String forceOrienation) {
        // Strings other than the three constants keep -1, the value of
        // SCREEN_ORIENTATION_UNSPECIFIED, so they behave like none.
        int orientation = -1;
        switch (forceOrienation) {
            case MraidOrientation.LANDSCAPE: {
                orientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
                break;
            }
            case MraidOrientation.PORTRAIT: {
                orientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
                break;
            }
            case MraidOrientation.NONE: {
                /*
                 * none일 경우 Orientation을 고정하지 않는다.
                 * */
                orientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED;
                break;
            }
        }
        return orientation;
    }

    @SuppressLint("SourceLockedOrientationActivity")
    public void lockCurrentOrientation() {
        // Pins the present orientation, including the reverse variants, without saving it for
        // restoreOrientation. Example: landscape with rotation 270 gives reverse landscape; an
        // undefined orientation requests nothing.
        int rotation = getRotation();
        int currentOrientation = getResources().getConfiguration().orientation;

        if (currentOrientation == Configuration.ORIENTATION_PORTRAIT) {
            if (rotation == Surface.ROTATION_180) {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT);
            } else {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }
        } else if (currentOrientation == Configuration.ORIENTATION_LANDSCAPE) {
            if (rotation == Surface.ROTATION_0 || rotation == Surface.ROTATION_90) {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            } else {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE);
            }
        }
    }

    public void restoreOrientation() {
        if (originalOrientation != null) {
            setRequestedOrientation(originalOrientation);
        }
        // Cleared so the next forced lock saves a fresh original.
        originalOrientation = null;
    }

    private int getRotation() {
        int rotation;
        // Activity.getDisplay exists only from API 30; older versions read the default display
        // from the window manager.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            rotation = getDisplay().getRotation();
        } else {
            rotation = getWindowManager().getDefaultDisplay().getRotation();
        }
        return rotation;
    }

    public interface EventListener {

        void onCreated();

        void onDestroyed();

        void onConfigurationChanged();
    }
}
