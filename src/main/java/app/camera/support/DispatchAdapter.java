/*
 * One class implements four callback interfaces over a single untyped `target`, with a tag
 * choosing the listener action. `a` copies two values from a capture-info object into a
 * `CaptureState` under its lock. `transform` runs `rgb.k` and passes the result with `rgb.e` and
 * `rgb.f` to `Ranges.coerceIn`. `invoke` delivers the target to a player listener.
 */
package app.camera.support;

import android.os.Build;

import androidx.compose.ui.graphics.colorspace.Rgb;

import app.adplayer.util.AdPlayerListenerSet;
import app.camera.state.CaptureState;
import app.math.Ranges;
import app.media.DoubleTransform;
import app.player.util.PlayerListenerSet;

import java.util.List;

public final class DispatchAdapter
    implements androidx.camera.core.j.j_2.c_2, DoubleTransform, PlayerListenerSet.Event,
        AdPlayerListenerSet.Event {

    // Selects which callback behaviour invoke() performs.
    public final int tag;
    public final Object target;

    /**
     * Unlike `AdCallbackAdapter`, the target comes first and the tag second.
     */
    public DispatchAdapter(Object obj, int i) {
        this.tag = i;
        this.target = obj;
    }

    public void a(androidx.camera.core.j.i_2 info) {
        CaptureState state = (CaptureState) this.target;
        // Below API 26 the state is left untouched.
        if (Build.VERSION.SDK_INT >= 26) {
            int i = info.b;
            // Each write takes `state.lock` on its own, so a reader locking between the two blocks
            // can see the new `primaryValue` with the old `secondaryValue`.
            synchronized (state.lock) {
                state.primaryValue = i;
            }
            int i2 = info.a;
            synchronized (state.lock) {
                state.secondaryValue = i2;
            }
        }
    }

    @Override
    public double transform(double d) {
        Rgb rgb = (Rgb) this.target;
        return Ranges.coerceIn(rgb.k.transform(d), rgb.e, rgb.f);
    }

    @Override
    public void invoke(Object obj) {
        switch (this.tag) {
            // Tag 2 treats the target as a `List`; every other tag treats it as an `r_2`, so the
            // target's type must match the tag.
            case 2:
                ((com.google.android.exoplayer2.x_2.c_2) obj).d((List) this.target);
                return;
            default:
                int i = tv.melsadex.android.exoplayer2.k_2.D;
                ((tv.melsadex.android.exoplayer2.w_2.b_2) obj).V((tv.melsadex.android.exoplayer2.r_2) this.target);
                return;
        }
    }
}
