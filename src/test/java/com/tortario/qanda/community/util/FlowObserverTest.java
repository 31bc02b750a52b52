/*
 * Checks that a FlowObserver created on an already started activity collects the flow's current
 * value, then stops collecting once the activity is paused and stopped. The main looper is idled
 * after each step so that queued collection work runs before the assertion.
 */
package com.tortario.qanda.community.util;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import androidx.activity.ComponentActivity;
import com.tortario.qanda.HostTestRunner;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import kotlin.Unit;
import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlowKt;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/** FlowObserver collects a flow only while its lifecycle owner is started. */
@RunWith(HostTestRunner.class)
public class FlowObserverTest {

    @Test
    public void anObserverMadeWhileTheOwnerIsStartedStopsCollectingWhenTheOwnerStops() {
        ActivityController<ComponentActivity> controller = Robolectric.buildActivity(ComponentActivity.class).setup();
        MutableStateFlow<Integer> flow = StateFlowKt.MutableStateFlow(0);
        List<Integer> seen = new ArrayList<>();
        // The collector is a Kotlin suspend lambda called from Java: it takes the value and a
        // continuation and returns Unit.INSTANCE to complete.
        new FlowObserver<Integer>(controller.get(), flow, (value, continuation) -> {
            seen.add(value);
            return Unit.INSTANCE;
        });
        shadowOf(Looper.getMainLooper()).idle();

        controller.pause().stop();
        flow.setValue(1);
        shadowOf(Looper.getMainLooper()).idle();
        // Only the initial 0 is recorded, because the 1 set after stop must not be collected.
        assertEquals(Collections.singletonList(0), seen);
    }
}
