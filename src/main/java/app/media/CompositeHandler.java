/*
 * Gathers unrelated callback implementations in one class, with the mode field choosing behaviour
 * where a method has more than one. It supplies container extractors, rebuilds objects from
 * Bundles, reports the installer package, starts FeatureModule or ANR reporting when a completion
 * callback arrives enabled, applies an sRGB-style curve and reads JSON. Only d and onCompleted
 * consult mode.
 */
package app.media;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.util.JsonReader;

import ads.AdState;

import anr.AnrDetector;
import anr.AnrReporter;

import app.clicks2.SdkFeatures;
import app.clicks2.SdkGlobals;

import crash.CrashShield;

import com.facebook.internal.FeatureManager;
import com.google.android.exoplayer2.PlaybackException;
import com.google.firebase.FirebaseCommonRegistrar;

import extractor.ContainerExtractor;
import extractor.ExtractorProvider;

import features.FeatureModule;

import formats.DefaultContainerExtractor;

import json.JsonTransform;

import java.util.ArrayList;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

import tv.melsadex.android.exoplayer2.u_2;

import versions.VersionComponent;

public final class CompositeHandler implements DoubleTransform, FeatureManager.Callback,
        com.google.android.exoplayer2.f_2.a_2, ExtractorProvider, VersionComponent.ValueProvider,
        JsonTransform.ObjectParser, tv.melsadex.android.exoplayer2.f_2.a_2 {

    public final int mode;

    public CompositeHandler(int mode) {
        this.mode = mode;
    }

    /**
     * Ignores uri and map, so every source gets the same extractor list.
     */
    @Override
    public final ContainerExtractor[] createExtractors(Uri uri, Map map) {
        return buildExtractors();
    }

    public final ContainerExtractor[] buildExtractors() {
        return new ContainerExtractor[]{new DefaultContainerExtractor()};
    }

    @Override
    public final tv.melsadex.android.exoplayer2.f_2 d(Bundle arg) {
        int currentMode = this.mode;
        switch (currentMode) {

            // Keys are "0" and "1" in base 36; a missing float reads as -1 and selects the
            // no-argument u_2, so a stored -1 looks the same as an absent value.
            case 10:
                com.google.gson.internal.b_2.E(arg.getInt(Integer.toString(0, 36), -1) == 1);
                float f = arg.getFloat(Integer.toString(1, 36), -1.0f);
                return f == -1 ? new u_2() : new u_2(f);

        }
        // Other modes rebuild an AdState.Group; absent longs read as 0 and an absent count as -1.
        long timeUs = arg.getLong(AdState.Group.keyForField(0));
        int count = arg.getInt(AdState.Group.keyForField(1), -1);
        ArrayList parcelableArrayList = arg.getParcelableArrayList(AdState.Group.keyForField(2));
        int[] intArray = arg.getIntArray(AdState.Group.keyForField(3));
        long[] longArray = arg.getLongArray(AdState.Group.keyForField(4));
        long offsetUs = arg.getLong(AdState.Group.keyForField(5));
        // Null arrays become empty ones; the parcelable list is copied into a Uri array, which
        // throws ArrayStoreException for a non-Uri element.
        return new AdState.Group(
                timeUs,
                count,
                intArray == null ? new int[0] : intArray,
                parcelableArrayList == null ? new Uri[0] : (Uri[]) parcelableArrayList.toArray(new Uri[0]),
                longArray == null ? new long[0] : longArray,
                offsetUs,
                arg.getBoolean(AdState.Group.keyForField(6)));
    }

    @Override
    public final String getInstallerSource(Context context) {
        String name = context.getPackageManager().getInstallerPackageName(context.getPackageName());
        // A null installer name yields an empty string rather than reaching
        // FirebaseCommonRegistrar.b.
        return name != null ? FirebaseCommonRegistrar.b(name) : "";
    }

    @Override
    public final void onCompleted(boolean isEnabled) {
        int currentMode = this.mode;
        switch (currentMode) {
            // Mode 1 with a false result breaks out and does nothing.
            case 1:
                if (isEnabled) {
                    FeatureModule module = FeatureModule.INSTANCE;

                    if (CrashShield.isDisabled(FeatureModule.class)) {
                        return;
                    }


                    // The flag is set before initialize, and any throwable goes to CrashShield
                    // instead of propagating.
                    try {
                        FeatureModule.enabled.set(true);
                        FeatureModule.initialize();
                        return;
                    } catch (Throwable t) {
                        CrashShield.handle(FeatureModule.class, t);
                        return;
                    }
                }
                break;

            default:
                if (!isEnabled) {
                    return;
                }
                AtomicBoolean atomicBoolean = AnrReporter.sending;
                // The class lock serialises callers, and getAndSet lets only the call that flips
                // sending to true send reports and start sampling.
                synchronized (AnrReporter.class) {
                    if (CrashShield.isDisabled(AnrReporter.class)) {
                        return;
                    }

                    try {
                        if (!AnrReporter.sending.getAndSet(true)) {
                            SdkGlobals sdk = SdkGlobals.INSTANCE;
                            // Sending reports depends on auto-log, but the sampler below is
                            // scheduled either way.
                            if (SdkFeatures.isAutoLogEnabled()) {
                                AnrReporter.sendReports();
                            }


                            int detectorUid = AnrDetector.uid;
                            if (!CrashShield.isDisabled(AnrDetector.class)) {

                                try {
                                    // Samples at once, then every 500 ms; a scheduling failure
                                    // goes to CrashShield without aborting the outer block.
                                    AnrDetector.scheduler.scheduleAtFixedRate(
                                            AnrDetector.sampler, 0L, 500, TimeUnit.MILLISECONDS);
                                } catch (Throwable t) {
                                    CrashShield.handle(AnrDetector.class, t);
                                }
                            }
                        }
                    } catch (Throwable t) {
                        CrashShield.handle(AnrReporter.class, t);
                    }
                }
        }
    }


    // sRGB-style encoding: linear segment below the threshold, power curve above it, sign kept
    @Override
    public final double transform(double value) {
        // Example: 0.001 gives 0.001 / 0.0774 ≈ 0.0129 and 1.0 gives (1 − 0.0521) / 0.9479 ≈ 1.0;
        // at the threshold both branches give about 0.0405, so the curve is continuous.
        double linearSlope = 0.07739938080495357;
        double scale = 0.9478672985781991;
        double encoded = Math.abs(value) < 0.0031308049535603718 ? Math.abs(value) / linearSlope : (Math.pow(
                Math.abs(value), 0.4166666666666667) - 0.05213270142180095) / scale;
        return Math.copySign(encoded, value);
    }

    /**
     * Ignores mode and passes the Bundle to the PlaybackException constructor.
     */
    @Override
    public final com.google.android.exoplayer2.f_2 d_5(Bundle arg) {
        return new PlaybackException(arg);
    }

    @Override
    public final Object readJson(JsonReader reader) {
        return JsonTransform.readObject(reader);
    }

}
