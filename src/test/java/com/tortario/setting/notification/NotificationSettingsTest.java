package com.tortario.setting.notification;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import androidx.preference.SwitchPreferenceCompat;
import com.tortario.qanda.HostTestRunner;
import com.tortario.setting.R;
import com.tortario.stub.StubServer;
import java.util.function.BooleanSupplier;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

/** The notification settings screen: its switches show the server's settings, and a tap sends the change. */
@RunWith(HostTestRunner.class)
public class NotificationSettingsTest {

    private static final String UPDATE = "PUT /api/v3/future/notification/setting/";

    @Test
    public void turningTheShopSwitchOnReachesTheServer() throws Exception {
        try (StubServer server = new StubServer()) {
            server.notificationSwitch("timer", true);
            SwitchPreferenceCompat shop = shopSwitchOf(server);

            shop.performClick();
            await(shop::isChecked);
            assertTrue(shop.isChecked());
            assertTrue(server.notificationSwitch("shop"));
            assertTrue("the other switches are sent as they are", server.notificationSwitch("timer"));
        }
    }

    @Test
    public void aChangeTheServerRefusesLeavesTheSwitchOff() throws Exception {
        try (StubServer server = new StubServer()) {
            server.down(UPDATE, true);
            SwitchPreferenceCompat shop = shopSwitchOf(server);

            shop.performClick();
            await(() -> server.calls().contains(UPDATE));
            settle();
            assertFalse(shop.isChecked());
        }
    }

    /** Opens the notification settings screen and answers its shop switch once the server's settings are read. */
    private static SwitchPreferenceCompat shopSwitchOf(StubServer server) throws InterruptedException {
        NotificationSettingsActivity screen = Robolectric.buildActivity(NotificationSettingsActivity.class).setup().get();
        NotificationSettingsFragment fragment = (NotificationSettingsFragment) screen.getSupportFragmentManager()
                .findFragmentById(R.id.notification_settings_fragment_container);
        await(() -> server.calls().contains("GET /api/v3/user/notification/me/"));
        settle();
        SwitchPreferenceCompat shop = fragment.findPreference("shop_notification");
        assertTrue(shop.isVisible());
        assertFalse(shop.isChecked());
        return shop;
    }

    /** Runs the main looper until the condition holds (30 s at most). */
    private static void await(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 1200 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper for half a second, while an answer on its way arrives. */
    private static void settle() throws InterruptedException {
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
    }
}
