/*
 * Each test signs in against a StubServer, stores an invite with storeInvite or passes an invite
 * link through DeepLinkActivity, and then builds MainActivity and polls with await. shownDialog
 * answers only the newest dialog and only when it is a showing AlertDialog, and started drains
 * MainActivity's started intents looking for the timer. From these the tests check the invite
 * text, the stored ids, the server's group members and the retry toast.
 */
package com.tortario.qanda.mainV2.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.widget.TextView;
import androidx.appcompat.app.AlertDialog;
import com.tortario.login.ui.LoginTest;
import com.tortario.qanda.HostTestRunner;
import com.tortario.qanda.R;
import com.tortario.qanda.data.common.source.local.LocalStore;
import com.tortario.qanda.deeplink.ui.DeepLinkActivity;
import com.tortario.stub.StubServer;
import com.tortario.timer.presentation.TimerActivity;
import java.util.Set;
import java.util.function.Supplier;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The timer's group invitation on the main screen: an invite stored from the timer's invite link shows the popup once,
 * joining asks the server and opens the timer; a group the server does not know shows the retry message.
 */
@RunWith(HostTestRunner.class)
public class TimerGroupInvitePopupTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void joiningAnInvitedGroupOpensTheTimer() throws Exception {
        try (StubServer server = new StubServer()) {
            // The server knows group 41, so joining that id can succeed; the anUnknownGroup test
            // uses 99, which the server has no group for.
            server.signedIn("access-7", 7, "Mina", 8).userGroup(41, "Jun's group");
            signIn("access-7");
            // Stored before the activity is built, since the main screen reads the invite on
            // launch.
            storeInvite(41, "Jun");

            MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
            AlertDialog invite = await(TimerGroupInvitePopupTest::shownDialog);
            assertNotNull("the invitation shows", invite);
            // The invitation's message names the inviting user.
            assertTrue(((TextView) invite.findViewById(android.R.id.message)).getText().toString().contains("Jun"));
            // The invite is read once.
            assertEquals(0, new LocalStore(app).getInt("timer_invite_group_id"));

            // The positive button is the join action that asks the server.
            invite.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            Intent timer = await(() -> started(main, TimerActivity.class));
            assertNotNull("the timer opens", timer);
            // Joining adds the signed-in token to the group's members on the server.
            assertEquals(Set.of("access-7"), server.userGroupMembers(41));
            // A successful join stores the joined group's id.
            assertEquals(41, new LocalStore(app).getInt("timer_invite_joined_group_id"));
        }
    }

    @Test
    public void anUnknownGroupShowsTheRetryMessage() throws Exception {
        try (StubServer server = new StubServer()) {
            server.signedIn("access-7", 7, "Mina", 8);
            signIn("access-7");
            storeInvite(99, "Jun");

            MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
            AlertDialog invite = await(TimerGroupInvitePopupTest::shownDialog);
            assertNotNull("the invitation shows", invite);
            invite.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            // The toast text is polled because it appears only after the server has answered the
            // join.
            String toast = await(ShadowToast::getTextOfLatestToast);
            assertEquals(app.getString(R.string.error_retry), toast);
            // Nothing started the timer, so started drains the queue and returns null.
            assertNull(started(main, TimerActivity.class));
        }
    }

    @Test
    public void anInviteLinkWithANonNumericGroupIdStoresNoGroupAndGoesOn() throws Exception {
        try (StubServer server = new StubServer()) {
            server.signedIn("access-7", 7, "Mina", 8);
            signIn("access-7");
            // The group id in this link is not a number, while the name and locale are valid.
            Uri invite = Uri.parse("https://deeplink.studyapp.example/timer_invite?group_id=abc&name=Jun&locale=ko");
            Intent link = new Intent(Intent.ACTION_VIEW, invite).setPackage(app.getPackageName());
            DeepLinkActivity deepLink = Robolectric.buildActivity(DeepLinkActivity.class, link).setup().get();

            // No group is stored, so the stored id reads as 0, yet the name is stored all the
            // same.
            assertEquals(0, new LocalStore(app).getInt("timer_invite_group_id"));
            assertEquals("Jun", new LocalStore(app).getString("timer_invite_user_name", null));
            boolean home = false;
            Intent next;
            // Every intent the deep-link screen started is checked, since the home link need not
            // be the first one started.
            while ((next = shadowOf(deepLink).getNextStartedActivity()) != null) {
                home |= Uri.parse("studyapp://home/timer_invite").equals(next.getData());
            }
            assertTrue("the link goes on to the home's timer invite", home);
        }
    }

    /** The invite as the timer's invite link (DeepLinkActivity) stores it, for this device's language. */
    private void storeInvite(int groupId, String name) {
        // Only its locale is taken from LocalStore, so the stored invite matches the device's
        // language.
        LocalStore store = new LocalStore(app);
        // Written with commit so the values are on disk before MainActivity reads them.
        app.getSharedPreferences("LocalData_student", Context.MODE_PRIVATE).edit()
                .putInt("timer_invite_group_id", groupId).putString("timer_invite_user_name", name)
                .putString("timer_invite_locale", store.getLocale()).commit();
    }

    /** Stores the tokens as the app's sign-in does (the deep-link screen is a way in to the app's AuthTokenManager). */
    private void signIn(String accessToken) throws InterruptedException {
        // Opening the deep-link screen with a notification link gives access to its
        // authTokenManager.
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("qandadir://notification")).setPackage(app.getPackageName());
        Robolectric.buildActivity(DeepLinkActivity.class, link).setup().get().authTokenManager.saveTokens(accessToken, 3600L, "refresh");
        // Takes off the queue the screen the deep link started, so it is not mistaken for a later
        // start.
        shadowOf(app).getNextStartedActivity();
        LoginTest.storeSignedInUser(app);
    }

    /**
     * Looks only at the newest dialog, so an older invitation still showing under another dialog
     * counts as none.
     */
    private static AlertDialog shownDialog() {
        return ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing()
                ? (AlertDialog) ShadowDialog.getLatestDialog() : null;
    }

    /**
     * Intents ahead of the match are consumed and lost; with no match the queue is left empty and
     * null is returned.
     */
    private static Intent started(MainActivity main, Class<?> screen) {
        Intent intent;
        while ((intent = shadowOf(main).getNextStartedActivity()) != null) {
            if (intent.getComponent() != null && screen.getName().equals(intent.getComponent().getClassName())) return intent;
        }
        return null;
    }

    /** Runs the main thread until the value is there, or for 30 s (the popup checks wait on the server in turn). */
    private static <T> T await(Supplier<T> value) throws InterruptedException {
        // The last value read is kept, so the loop does not have to ask again after it ends.
        T result = null;
        for (int i = 0; i < 1200 && (result = value.get()) == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        return result;
    }
}
