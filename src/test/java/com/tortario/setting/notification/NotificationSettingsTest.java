package com.tortario.setting.notification;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import androidx.lifecycle.ViewModelProvider;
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
            SwitchPreferenceCompat shop = shopSwitchOf(open(), server);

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
            NotificationSettingsFragment screen = open();
            NotificationSettingsViewModel settings =
                    new ViewModelProvider(screen).get(NotificationSettingsViewModel.class);
            SwitchPreferenceCompat shop = shopSwitchOf(screen, server);

            shop.performClick();
            await(() -> server.calls().contains(UPDATE) && !settings.getLoading());
            assertFalse(shop.isChecked());
        }
    }

    /** Opens the notification settings screen and answers its fragment. */
    private static NotificationSettingsFragment open() {
        NotificationSettingsActivity screen = Robolectric.buildActivity(NotificationSettingsActivity.class).setup().get();
        return (NotificationSettingsFragment) screen.getSupportFragmentManager()
                .findFragmentById(R.id.notification_settings_fragment_container);
    }

    /**
     * Answers the screen's shop switch once the server's settings are read: the view model stops loading (and drops
     * taps until then) once the settings GET is answered.
     */
    private static SwitchPreferenceCompat shopSwitchOf(NotificationSettingsFragment fragment, StubServer server)
            throws InterruptedException {
        NotificationSettingsViewModel settings =
                new ViewModelProvider(fragment).get(NotificationSettingsViewModel.class);
        await(() -> server.calls().contains("GET /api/v3/user/notification/me/") && !settings.getLoading());
        SwitchPreferenceCompat shop = fragment.findPreference("shop_notification");
        assertTrue(shop.isVisible());
        assertFalse(shop.isChecked());
        return shop;
    }

    /** Runs the main looper until the condition holds (30 s at most; fails if it does not). */
    private static void await(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 1200 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        assertTrue("not reached in time", condition.getAsBoolean());
        shadowOf(Looper.getMainLooper()).idle();
    }
}
