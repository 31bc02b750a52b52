/*
 * One class serving several callback interfaces, with arg holding the object each role needs: a
 * Map for cursor grouping, an Rgb for the clamped transfer function, and for invoke a payload
 * whose type depends on kind. Only invoke reads kind; a wrong arg type fails with
 * ClassCastException at the cast.
 */
package app.media;

import android.database.Cursor;

import androidx.compose.ui.graphics.colorspace.Rgb;

import com.google.android.exoplayer2.x_2;

import app.callbacks.PlayerOptions;

import dispatch.ListenerList;

import events.PlayerEventListener;

import format.PayloadFormat;

import listeners.ListenerRegistry;

import numbers.Clamp;

import playback.PlaybackSnapshot;

import relay.ListenerGroup;

import store.EventStore;

import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import tv.melsadex.android.exoplayer2.w_2;

public final class TaskRunner implements DoubleTransform, EventStore.RowFunction, ListenerRegistry.Event,
        ListenerGroup.Action, ListenerList.Action {

    public final int kind;
    public final Object arg;

    public TaskRunner(Object arg, int kind) {
        this.kind = kind;
        this.arg = arg;
    }

    @Override
    public final Object apply(Object t) {
        // Groups rows by column 0: each id gets a set of key-value pairs from columns 1 and 2,
        // created on first sight. The map is filled in place and null is returned; ids box to
        // Long, so existing keys must be Long to be found.
        Map map = (Map) arg;
        Cursor cursor = (Cursor) t;

        PayloadFormat format = EventStore.defaultFormat;
        while (cursor.moveToNext()) {
            long id = cursor.getLong(0);
            Set set = (Set) map.get(id);
            if (set == null) {
                set = new HashSet();
                map.put(id, set);
            }
            String str = cursor.getString(1);
            String str2 = cursor.getString(2);
            set.add(new EventStore.KeyValue(str, str2));
        }
        return null;
    }

    @Override
    public final double transform(double arg) {
        Rgb rgb = (Rgb) this.arg;
        return rgb.n.transform(Clamp.clamp(arg, rgb.e, rgb.f));
    }

    @Override
    public final void invoke(Object arg) {
        // Kinds 2 to 4 call specific listener methods with data from arg; any other kind,
        // including 0 and 1, calls onEvent.
        switch (kind) {
            case 2: {
                int ignored = com.google.android.exoplayer2.k_2.o0;
                ((x_2.c_2) arg).x(((PlayerOptions) this.arg).status);
                return;
            }
            case 3:
                ((x_2.c_2) arg).h0((com.google.android.exoplayer2.i_2) this.arg);
                return;
            case 4: {
                PlaybackSnapshot snapshot = (PlaybackSnapshot) this.arg;
                int ignored = tv.melsadex.android.exoplayer2.k_2.D;
                boolean loading = snapshot.loading;
                ((w_2.b_2) arg).m();
                ((w_2.b_2) arg).X(((PlaybackSnapshot) this.arg).loading);
                return;
            }
            default:
                ((PlayerEventListener) arg).onEvent();
        }
    }


}
