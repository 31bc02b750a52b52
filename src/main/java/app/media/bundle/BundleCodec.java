/*
 * One class implements seven interfaces. The tag picks which object `d` and `fromLegacyBundle`
 * rebuild from a `Bundle`; the other methods ignore it. `d` decodes tag 7 into a `q_2.c_2` through
 * its builder, tag 8 into an `e0_2.d_2` with two nested bundles, and any other tag into a
 * `FormatInfo`. `fromLegacyBundle` decodes tag 3 into an `r_2.h_2` and any other tag into a
 * `g0_2.a_2` built around a `FormatGroup`. The remaining methods encode a log event to UTF-8
 * bytes, supply one extractor, register report handlers with `FeatureManager`, and call listeners.
 */
package app.media.bundle;

import android.net.Uri;
import android.os.Bundle;

import androidx.compose.foundation.text.selection.c_2$a_2$b;

import app.adplayer.util.AdPlayerListenerSet;
import app.clicks2.SdkFeatures;
import app.clicks2.SdkGlobals;
import app.dispatch.MultiPurposeHandler;
import app.encoding.DataEncoder;
import app.media.CompositeHandler;
import app.media.extractor.ExtractorProvider;
import app.media.extractor.StreamExtractor;
import app.media.format.FormatInfo;
import app.media.parsing.ContainerExtractor;
import app.media.tracks.FormatGroup;
import app.player.util.BundleableLists;
import app.transport.PayloadTransformer;
import app.util.Values;

import com.facebook.internal.FeatureManager;
import com.google.android.exoplayer2.g0_2;
import com.google.common.collect.ImmutableList;
import com.google.firebase.ml.modeldownloader.internal.FirebaseMlLogEvent;

import core.AppCallbackHandler;

import java.io.IOException;
import java.io.StringWriter;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import tv.melsadex.android.exoplayer2.e0_2;
import tv.melsadex.android.exoplayer2.w_2;

public final class BundleCodec implements androidx.compose.foundation.text.selection.c_2, FeatureManager.a_2,
        com.google.android.exoplayer2.f_2.a_2, PayloadTransformer, AdPlayerListenerSet.Event,
        tv.melsadex.android.exoplayer2.f_2.a_2, ExtractorProvider {

    // Selects which object the bundle creators build.
    public final int tag;

    /**
     * The tag is fixed at construction, so an instance made with 7 always decodes the same type in
     * `d`.
     */
    public BundleCodec(int i1) {
        this.tag = i1;
    }

    @Override
    public StreamExtractor[] getExtractors(Uri uri, Map map) {
        // `uri` and `map` are ignored; each call returns a new one-element array.
        return createDefaultExtractors();
    }

    @Override
    public Object apply(Object o1) {
        FirebaseMlLogEvent firebaseMlLogEvent = (FirebaseMlLogEvent) o1;
        DataEncoder encoder = FirebaseMlLogEvent.a;
        StringWriter writer = new StringWriter();
        try {
            encoder.encode(firebaseMlLogEvent, writer);
        } catch (IOException e) {
            // Ignored; whatever was written so far is returned.
        }
        // The bytes use UTF-8 whatever the platform's default charset is.
        return writer.toString().getBytes(Charset.forName("UTF-8"));
    }

    public StreamExtractor[] createDefaultExtractors() {
        return new StreamExtractor[]{new ContainerExtractor()};
    }

    @Override
    public tv.melsadex.android.exoplayer2.f_2 d(Bundle bundle) {
        int mode = this.tag;
        boolean z = true;
        switch (mode) {
            case 7:
                tv.melsadex.android.exoplayer2.q_2.b_2.a_2 builder = new tv.melsadex.android.exoplayer2.q_2.b_2.a_2();
                BundleCodec creator = tv.melsadex.android.exoplayer2.q_2.b_2.f;
                // Keys are field numbers written in base 36 by `Integer.toString`, so fields 0 to
                // 4 use the keys "0" to "4"; absent keys take the defaults given here.
                long l = bundle.getLong(Integer.toString(0, 36), 0L);
                com.google.gson.internal.b_2.E(l >= 0);
                builder.a = l;
                // `Long.MIN_VALUE`, the default for a missing key, keeps `z` true; only a present
                // negative value clears it, so -5 gives false while 0 or 1000 gives true.
                long l1 = bundle.getLong(Integer.toString(1, 36), Long.MIN_VALUE);
                if (l1 != Long.MIN_VALUE && l1 < 0) {
                    z = false;
                }
                com.google.gson.internal.b_2.E(z);
                builder.b = l1;
                builder.c = bundle.getBoolean(Integer.toString(2, 36), false);
                builder.d = bundle.getBoolean(Integer.toString(3, 36), false);
                builder.e = bundle.getBoolean(Integer.toString(4, 36), false);
                return new tv.melsadex.android.exoplayer2.q_2.c_2(builder);
            case 8:
                // The nested bundles under fields 1 and 7 are decoded only when present; otherwise
                // null is passed on to `c`.
                Bundle bundle1 = bundle.getBundle(e0_2.d_2.b(1));
                tv.melsadex.android.exoplayer2.q_2 m = bundle1 != null
                        ? (tv.melsadex.android.exoplayer2.q_2) tv.melsadex.android.exoplayer2.q_2.f.d(bundle1) : null;
                // Missing time fields 2, 3, 4 and 10 default to -9223372036854775807L, while
                // fields 9 and 13 and both int fields default to 0.
                long l2 = bundle.getLong(e0_2.d_2.b(2), -9223372036854775807L);
                long l3 = bundle.getLong(e0_2.d_2.b(3), -9223372036854775807L);
                long l4 = bundle.getLong(e0_2.d_2.b(4), -9223372036854775807L);
                boolean z2 = bundle.getBoolean(e0_2.d_2.b(5), false);
                boolean z3 = bundle.getBoolean(e0_2.d_2.b(6), false);
                Bundle bundle2 = bundle.getBundle(e0_2.d_2.b(7));
                tv.melsadex.android.exoplayer2.q_2.e_2 e = bundle2 != null
                        ? (tv.melsadex.android.exoplayer2.q_2.e_2) tv.melsadex.android.exoplayer2.q_2.e_2.g.d(bundle2)
                        : null;
                boolean z4 = bundle.getBoolean(e0_2.d_2.b(8), false);
                long l5 = bundle.getLong(e0_2.d_2.b(9), 0L);
                long l6 = bundle.getLong(e0_2.d_2.b(10), -9223372036854775807L);
                int i1 = bundle.getInt(e0_2.d_2.b(11), 0);
                int i2 = bundle.getInt(e0_2.d_2.b(12), 0);
                long l7 = bundle.getLong(e0_2.d_2.b(13), 0L);
                e0_2.d_2 result = new e0_2.d_2();
                result.c(e0_2.d_2.s, m, null, l2, l3, l4, z2, z3, e, l5, l6, i1, i2, l7);
                // The flag read from field 8 is not one of the values passed to `c`; it is set on
                // `result.l` after that call.
                result.l = z4;
                return result;
            default:
                String num = Integer.toString(0, 36);
                String num2 = Integer.toString(1, 36);
                String num3 = Integer.toString(2, 36);
                String num4 = Integer.toString(3, 36);
                // Missing int fields become -1, and a missing byte array becomes null because
                // `Bundle.getByteArray` returns null for an absent key.
                return new FormatInfo(
                        bundle.getInt(num, -1), bundle.getInt(num2, -1),
                        bundle.getInt(num3, -1), bundle.getByteArray(num4)
                );
        }
    }

    @Override
    public androidx.compose.foundation.text.selection.b_2 e(androidx.compose.foundation.text.selection.g_2 g) {
        // No instance state is used; `g` is passed with the fixed `c_2$a_2$b.a` to `d_2.a`.
        return androidx.compose.foundation.text.selection.d_2.a(g, c_2$a_2$b.a);
    }

    @Override
    public void h(boolean z) {
        SdkGlobals sdkGlobals = SdkGlobals.INSTANCE;
        // Handlers are registered only when the flag is true and `SdkFeatures.isEnabled()` returns
        // true; otherwise the call does nothing. Each feature gets its own new handler:
        // `CrashReport` a `MultiPurposeHandler(4)`, `ErrorReport` an `AppCallbackHandler(2)`,
        // `AnrReport` a `CompositeHandler(2)`.
        if (z && SdkFeatures.isEnabled()) {
            FeatureManager featureManager = FeatureManager.a;
            FeatureManager.Feature builder = FeatureManager.Feature.CrashReport;

            MultiPurposeHandler paramsBuilder = new MultiPurposeHandler(4);
            FeatureManager.a(paramsBuilder, builder);

            FeatureManager.Feature builder2 = FeatureManager.Feature.ErrorReport;

            AppCallbackHandler paramsBuilder2 = new AppCallbackHandler(2);
            FeatureManager.a(paramsBuilder2, builder2);

            FeatureManager.Feature builder3 = FeatureManager.Feature.AnrReport;

            CompositeHandler paramsBuilder3 = new CompositeHandler(2);
            FeatureManager.a(paramsBuilder3, builder3);
        }
    }

    @Override
    public com.google.android.exoplayer2.f_2 fromLegacyBundle(Bundle bundle) {
        switch (this.tag) {
            case 3:
                com.google.android.exoplayer2.r_2.h_2.a_2 builder = new com.google.android.exoplayer2.r_2.h_2.a_2();
                // Missing keys leave the builder fields null, since `Bundle` getters return null
                // for absent keys.
                builder.a = (Uri) bundle.getParcelable(com.google.android.exoplayer2.r_2.h_2.a(0));
                builder.b = bundle.getString(com.google.android.exoplayer2.r_2.h_2.a(1));
                builder.c = bundle.getBundle(com.google.android.exoplayer2.r_2.h_2.a(2));
                return new com.google.android.exoplayer2.r_2.h_2(builder);
            default:
                Bundle bundle1 = bundle.getBundle(g0_2.a_2.a(0));
                // The nested bundle at key 0 is mandatory: when it is absent, a
                // `NullPointerException` is thrown here.
                Objects.requireNonNull(bundle1);
                ArrayList parcelableArrayList = bundle1.getParcelableArrayList(FormatGroup.keyForField(0));
                // Without a parcelable list, `ImmutableList.t()` is used in place of decoded `n_2`
                // items.
                List copyOf = parcelableArrayList == null ? ImmutableList.t() :
                        BundleableLists.fromBundleList(com.google.android.exoplayer2.n_2.H, parcelableArrayList);
                // The group string defaults to "" when missing.
                String string = bundle1.getString(FormatGroup.keyForField(1), "");

                FormatGroup trackGroup = new FormatGroup(
                        string,
                        (com.google.android.exoplayer2.n_2[]) copyOf.toArray(new com.google.android.exoplayer2.n_2[0])
                );
                // Both fallback arrays are allocated even when the bundle holds the arrays, since
                // Java evaluates every argument; they are sized by `trackGroup.length`, so a
                // length of 3 gives `int[3]` of zeros and `boolean[3]` of false.
                int[] iArr = (int[]) Values.firstNonNull(
                        bundle.getIntArray(g0_2.a_2.a(1)),
                        new int[trackGroup.length]
                );
                boolean[] zArr = (boolean[]) Values.firstNonNull(
                        bundle.getBooleanArray(g0_2.a_2.a(3)),
                        new boolean[trackGroup.length]
                );
                return new g0_2.a_2(
                        trackGroup, bundle.getBoolean(g0_2.a_2.a(4), false),
                        iArr, zArr
                );
        }
    }

    @Override
    public void invoke(Object o1) {
        ((w_2.b_2) o1).f();
    }
}
