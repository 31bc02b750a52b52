/*
 * Drives the settings home under Robolectric on a very tall screen, so every preference row is
 * laid out and can be found in the list. Each test starts a stub server, optionally stores a
 * session through signIn, builds SettingActivity and polls with waitUntil until the wanted row
 * shows, found by its title through row(). A click then leads to a started intent read from the
 * application's shadow (nextStarted, restarted), a stored preference, or a recorded server call.
 * Both logout tests use restarted, which expects the ProcessPhoenix restart activity as the next
 * started screen.
 */
package com.tortario.setting.presentation;

import static com.tortario.login.ui.LoginTest.idle;
import static com.tortario.login.ui.LoginTest.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import com.jakewharton.processphoenix.PhoenixActivity;
import com.tortario.locale.presentation.LocaleActivity;
import com.tortario.login.ui.LoginTest;
import com.tortario.qanda.HostTestRunner;
import com.tortario.qanda.app.notification.QandaFirebaseMessagingService;
import com.tortario.qanda.data.account.AuthTokenManager;
import com.tortario.qanda.deeplink.ui.DeepLinkActivity;
import com.tortario.qanda.domain.account.repository.MeRepository;
import com.tortario.setting.R;
import com.tortario.splash.presentation.SplashActivity;
import com.tortario.stub.StubServer;
import com.tortario.timer.service.ButtonClickEventReceiver;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The settings home (SettingActivity's SettingFragment): its list, its rows, logout, the quick-search switch (a tall screen: every row laid out). */
@RunWith(HostTestRunner.class)
@Config(qualifiers = "w360dp-h2000dp")
public class SettingFragmentTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void theListShowsTheSignedInAccount() throws Exception {
        try (StubServer server = new StubServer()) {
            server.signedIn("access-7", 7, "Mina", 3);
            signIn("access-7");
            // As the menu tab's settings button opens it (MainMenuFragmentTest).
            SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
            // The account row shows the user's unique id (the user has no e-mail).
            waitUntil(() -> row(settings, R.string.setting_account_name) != null
                    && "u7".contentEquals(((TextView) row(settings, R.string.setting_account_name).findViewById(android.R.id.summary)).getText()));
            // The logout row is present only once the signed-in account is shown.
            assertNotNull(row(settings, R.string.setting_account_logout));
        }
    }

    @Test
    public void theLanguageRowOpensTheLanguageScreen() throws Exception {
        try (StubServer server = new StubServer()) {
            // No session is stored, and the language row still shows.
            SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
            waitUntil(() -> row(settings, R.string.setting_support_language) != null);
            row(settings, R.string.setting_support_language).performClick();
            // nextStarted throws if no LocaleActivity intent was queued, so this call is the
            // assertion.
            nextStarted(LocaleActivity.class);
        }
    }

    @Test
    public void logoutEndsTheSessionAndRestartsTheAppAtTheLauncher() throws Exception {
        try (StubServer server = new StubServer()) {
            server.signedIn("access-7", 7, "Mina", 3);
            AuthTokenManager tokens = signIn("access-7");
            SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
            // A newly created messaging service is used only to obtain MeRepository; the wait for
            // user 7 ensures there is a loaded user for logout to clear.
            MeRepository me = Robolectric.buildService(QandaFirebaseMessagingService.class).create().get().getMeRepository();
            waitUntil(() -> me.observeUser().getValue() != null && me.observeUser().getValue().getUserId() == 7
                    && row(settings, R.string.setting_account_logout) != null);
            row(settings, R.string.setting_account_logout).performClick();

            // Waiting for the restart first means the logout call and the token clearing are done
            // before they are checked.
            Intent restart = restarted();
            assertTrue(server.calls().contains("GET /account-service/auth/native/logout"));
            assertNull(tokens.getAccessToken());
            // The cleared user store reads as no user (not as a user with default fields).
            waitUntil(() -> me.observeUser().getValue() == null);
            // The restart opens the launcher (the splash), which sends a user without a session to the login.
            List<Intent> next = restart.getParcelableArrayListExtra("phoenix_restart_intents");
            // The first entry in phoenix_restart_intents is the screen the restart opens, and it
            // is checked to be the splash.
            assertEquals(SplashActivity.class.getName(), next.get(0).getComponent().getClassName());
        }
    }

    @Test
    public void aFailedLogoutKeepsTheUserSignedInAndOffersARetry() throws Exception {
        try (StubServer server = new StubServer()) {
            server.signedIn("access-7", 7, "Mina", 3).down("GET /account-service/auth/native/logout", true);
            AuthTokenManager tokens = signIn("access-7");
            SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
            waitUntil(() -> row(settings, R.string.setting_account_logout) != null);
            row(settings, R.string.setting_account_logout).performClick();

            // The retry is the material snackbar's action button, found by the library's own id
            // because the snackbar is not part of the settings layout.
            int retry = com.google.android.material.R.id.snackbar_action;
            waitUntil(() -> settings.findViewById(retry) != null);
            assertEquals("access-7", tokens.getAccessToken());
            // Null means no restart was started, so the failed logout left the app where it was.
            assertNull(shadowOf(app).getNextStartedActivity());

            // The logout endpoint comes back before the retry, so the second attempt succeeds,
            // which restarted then confirms.
            server.down("GET /account-service/auth/native/logout", false);
            settings.findViewById(retry).performClick();
            restarted();
            assertNull(tokens.getAccessToken());
        }
    }

    @Test
    public void theQuickSearchNotificationsSettingsButtonOpensTheSwitchWhichIsStored() throws Exception {
        try (StubServer server = new StubServer()) {
            // The quick-search notification is offered in the Vietnamese app only.
            app.getSharedPreferences("LocalData_student", 0).edit().putString("locale", "vi_VN").commit();
            // The shortcut button receiver with REQUEST_SETTING_ACTIVITY opens settings the way
            // the quick-search button does; the intent it starts is replayed into the built
            // SettingActivity.
            new ButtonClickEventReceiver().onReceive(app,
                    new Intent("com.tortario.qanda.QANDA_SHORTCUT_BUTTON_CLICK_EVENT").putExtra("REQUEST_SETTING_ACTIVITY", 0));
            Intent opened = nextStarted(SettingActivity.class);
            SettingActivity settings = Robolectric.buildActivity(SettingActivity.class, opened).setup().get();
            waitUntil(() -> row(settings, R.string.setting_vn_notification) != null);
            row(settings, R.string.setting_vn_notification).performClick();
            // Runs the switch's posted work so the value is stored before the preference file is
            // read.
            idle();
            // The default is false, so only a stored true passes.
            assertTrue(app.getSharedPreferences("LocalData_student", 0).getBoolean("qanda_quick_search_switch", false));
        }
    }

    /** Stores the session as the app's sign-in does (through a screen that holds the token store). */
    private AuthTokenManager signIn(String accessToken) throws InterruptedException {
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("qandadir://notification")).setPackage(app.getPackageName());
        AuthTokenManager tokens = Robolectric.buildActivity(DeepLinkActivity.class, link).setup().get().authTokenManager;
        tokens.saveTokens(accessToken, 3600L, "refresh");
        // Removes the screen the deep link started, so nextStarted and restarted see only screens
        // that the test triggered.
        shadowOf(app).getNextStartedActivity();
        LoginTest.storeSignedInUser(app);
        return tokens;
    }

    /** The app's restart (PhoenixActivity), once the logout has run. */
    private Intent restarted() throws InterruptedException {
        Intent[] next = {null};
        // The one-element array lets the lambda pass the polled intent out, because a lambda can
        // only assign to a captured local through such a holder.
        waitUntil(() -> (next[0] = shadowOf(app).getNextStartedActivity()) != null);
        assertEquals(PhoenixActivity.class.getName(), next[0].getComponent().getClassName());
        return next[0];
    }

    /** The next screen started of the given class (others started first are skipped). */
    private Intent nextStarted(Class<?> screen) {
        Intent next;
        // Drains the application's started-intent queue in order; intents that do not match are
        // discarded and are gone for later reads.
        while ((next = shadowOf(app).getNextStartedActivity()) != null) {
            if (next.getComponent() != null && screen.getName().equals(next.getComponent().getClassName())) return next;
        }
        throw new AssertionError(screen.getSimpleName() + " was not opened");
    }

    /** The settings row titled with the given string, or null while it is not shown. */
    private static View row(FragmentActivity settings, int title) {
        // The fragment may not be attached yet, so a null fragment or a null list both mean the
        // row is not shown.
        SettingFragment fragment = (SettingFragment) settings.getSupportFragmentManager().findFragmentById(R.id.setting_fragment_container);
        RecyclerView list = fragment == null ? null : fragment.getListView();
        for (int i = 0; list != null && i < list.getChildCount(); i++) {
            TextView text = list.getChildAt(i).findViewById(android.R.id.title);
            // isShown skips rows that exist but are hidden, and contentEquals compares the title's
            // text with the resource string.
            if (text != null && text.isShown() && settings.getString(title).contentEquals(text.getText())) return list.getChildAt(i);
        }
        return null;
    }
}
