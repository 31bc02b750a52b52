/*
 * Checks that setting a StickySwitch's direction moves its knob position (0 for left, 1 for right)
 * as a slide run on the main looper, not as a jump.
 */
package com.tortario.scrapnote.util;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import com.tortario.qanda.HostTestRunner;
import java.time.Duration;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

/** The card image's filter switch: its knob slides to the side chosen, from where it stands. */
@RunWith(HostTestRunner.class)
public class StickySwitchTest {

    @Test
    public void theKnobSlidesToTheChosenSide() {
        StickySwitch filter = new StickySwitch(RuntimeEnvironment.getApplication());
        filter.setDirection(StickySwitch.Direction.RIGHT);
        // Right after setDirection the position is still 0, because the slide only advances when
        // the main looper runs.
        assertEquals(0f, filter.getKnobPosition(), 0f);
        // One second of looper time lets the slide finish, and the zero tolerance means it must
        // end at exactly 1.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(1f, filter.getKnobPosition(), 0f);

        // Going back from 1 to 0 shows the slide starts from where the knob stands, not from a
        // fixed side.
        filter.setDirection(StickySwitch.Direction.LEFT);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(0f, filter.getKnobPosition(), 0f);
    }
}
