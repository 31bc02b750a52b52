package com.tortario.qanda.react;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import androidx.fragment.app.FragmentActivity;
import com.facebook.react.bridge.BridgeReactContext;
import com.facebook.react.bridge.PromiseImpl;
import com.tortario.qanda.HostTestRunner;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** The React screens' Melsadex ad: its media placement (the SDK copy) asks the network, which fills nothing here. */
@RunWith(HostTestRunner.class)
public class MelsadexAdModuleTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void aPlacementThatIsNotFilledShowsNoAd() throws Exception {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        BridgeReactContext context = new BridgeReactContext(app);
        context.onHostResume(activity);
        MelsadexAdModule module = (MelsadexAdModule) new QandaAppPackage().getModule("MelsadexAdModule", context);

        // The placement hands back its (empty) view at once: the load itself succeeds.
        List<Object> loaded = new ArrayList<>();
        module.loadMelsadexAd("home", "1234", new PromiseImpl(args -> loaded.add(args[0]), args -> loaded.add(args)));
        assertEquals(true, await(loaded));

        // The network's answer (nothing to fill) comes after: the ad is not shown, and no ad dialog opens.
        List<Object> shown = new ArrayList<>();
        module.showMelsadexAd("home", 3000.0, new PromiseImpl(args -> shown.add(args[0]), args -> shown.add(args)));
        assertEquals(false, await(shown));
        assertEquals(0, activity.getSupportFragmentManager().getFragments().size());
    }

    /** Runs the main looper until the promise is settled (30 s at most), and answers its value. */
    private static Object await(List<Object> settled) throws InterruptedException {
        for (int i = 0; i < 1200 && settled.isEmpty(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        if (settled.isEmpty()) throw new AssertionError("timed out");
        return settled.get(0);
    }
}
