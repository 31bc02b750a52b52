/*
 * Exercises the profile screen and the screens it leads to, in Robolectric against a StubServer.
 * signIn saves tokens through DeepLinkActivity. open then sends a link to DeepLinkActivity, takes
 * the ProfileActivity intent it starts and builds it; for other screens it continues to the next
 * activity the profile starts. started drains started intents, discarding ones for other screens.
 * await and awaitValue idle the main looper for up to 30 s. Tests cover the edit page, clipboard
 * copy, click logging through a planted Timber tree, the school picker, the nickname round trip, a
 * load failure, phone verification and membership cancellation.
 */
package com.tortario.qanda.profile.ui;

import static com.tortario.login.ui.LoginTest.storeSignedInUser;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ClipboardManager;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.tortario.qanda.HostTestRunner;
import com.tortario.qanda.R;
import com.tortario.qanda.deeplink.ui.DeepLinkActivity;
import com.tortario.qanda.shop.bm.ui.MembershipStatusActivity;
import com.tortario.schoolsetting.ui.SchoolSettingActivity;
import com.tortario.stub.StubServer;
import java.time.Duration;
import java.util.function.BooleanSupplier;
import java.util.function.Supplier;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The user's profile (ProfileActivity with its edit page), opened by qandadir://profile as the home's profile widget does. */
@RunWith(HostTestRunner.class)
public class ProfileTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void theEditPageShowsTheUserAndItsStatusMessageOpensTheEditor() throws Exception {
        try (StubServer server = new StubServer()) {
            // User 7 with token access-7; signIn saves that same token, so the profile loads this
            // user.
            server.signedIn("access-7", 7, "Mina", 8);
            ProfileActivity profile = openLink();
            TextView nickname = profile.findViewById(R.id.nicknameText);
            // The nickname appears only after the user request is answered, so later checks wait
            // for it.
            await(() -> "Mina".contentEquals(nickname.getText()));
            // The unique id shown for user 7 is "u7".
            assertEquals("u7", ((TextView) profile.findViewById(R.id.uniqueIdText)).getText().toString());
            // A long press copies the unique id and says so.
            profile.findViewById(R.id.uniqueIdText).performLongClick();
            assertEquals("u7", app.getSystemService(ClipboardManager.class).getPrimaryClip().getItemAt(0).getText().toString());
            assertEquals(app.getString(R.string.profile_message_copied), ShadowToast.getTextOfLatestToast());
            // The progress view is gone once loading has finished.
            assertEquals(View.GONE, profile.findViewById(R.id.progress).getVisibility());

            // The status message's click is logged before the editor opens.
            java.util.List<String> logged = new java.util.concurrent.CopyOnWriteArrayList<>();
            timber.log.Timber.Tree recorder = new timber.log.Timber.Tree() {
                @Override
                protected void log(int priority, String tag, String message, Throwable t) {
                    logged.add(message);
                }
            };
            // The recorder is planted only around the click and uprooted in finally, so it does
            // not keep collecting after this step or after a failure.
            timber.log.Timber.plant(recorder);
            try {
                profile.findViewById(R.id.statusMessageText).performClick();
            } finally {
                timber.log.Timber.uproot(recorder);
            }
            // The logged messages are the assertion text, so a failure shows what was logged
            // instead.
            assertTrue(logged.toString(), logged.stream().anyMatch(m -> m.contains("eventName: click") && m.contains("screen_component_name=status_message")));
            Intent editor;
            // The profile may have started other activities; each call removes one intent, so
            // non-editor intents are skipped until the editor's or none is left.
            do {
                editor = shadowOf(profile).getNextStartedActivity();
            } while (editor != null && !ProfileStatusMessageActivity.class.getName().equals(editor.getComponent().getClassName()));
            assertTrue("the status message editor was not opened", editor != null);
        }
    }

    @Test
    public void theSchoolRowsPickedSchoolIsSavedAndShownOnTheEditPage() throws Exception {
        try (StubServer server = new StubServer()) {
            // Registers school 11 with a name that the picker's search for "Hana" can find.
            server.signedIn("access-7", 7, "Mina", 8).school(11, "Hana Middle School", 2);
            ProfileActivity profile = openLink();
            TextView nickname = profile.findViewById(R.id.nicknameText);
            await(() -> "Mina".contentEquals(nickname.getText()));
            profile.findViewById(R.id.schoolText).performClick();
            Intent picker = awaitValue(() -> started(profile, SchoolSettingActivity.class));
            // The picker is built from the exact intent the profile started, so it sees the same
            // extras.
            SchoolSettingActivity school = Robolectric.buildActivity(SchoolSettingActivity.class, picker).setup().get();

            EditText search = school.findViewById(com.tortario.setting.R.id.editText);
            search.requestFocus();
            search.setText("Hana");
            // Moves the main looper's clock 300 ms ahead so tasks posted with a delay after typing
            // can run before the list is read.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
            RecyclerView found = school.findViewById(com.tortario.setting.R.id.recyclerView);
            await(() -> found.getChildCount() > 0);
            found.getChildAt(0).performClick();
            await(() -> school.findViewById(com.tortario.setting.R.id.confirmButton).isEnabled());
            school.findViewById(com.tortario.setting.R.id.confirmButton).performClick();
            await(school::isFinishing);
            // Confirming stores school 11 on the stub for this token before the profile is told.
            assertEquals(Integer.valueOf(11), server.schoolOf("access-7"));

            // Separately built activities do not pass results to each other, so the picker's
            // result code and intent are delivered to the profile by hand.
            shadowOf(profile).receiveResult(picker, shadowOf(school).getResultCode(), shadowOf(school).getResultIntent());
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals("Hana Middle School", ((TextView) profile.findViewById(R.id.schoolText)).getText().toString());
        }
    }

    @Test
    public void theNicknameEditorReopensWithTheNicknameJustEdited() throws Exception {
        try (StubServer server = new StubServer()) {
            server.signedIn("access-7", 7, "Mina", 8);
            ProfileActivity profile = openLink();
            TextView nickname = profile.findViewById(R.id.nicknameText);
            await(() -> "Mina".contentEquals(nickname.getText()));
            nickname.performClick();
            Intent editor = awaitValue(() -> started(profile, ProfileNicknameActivity.class));
            // The editor is opened with the nickname currently shown.
            assertEquals("Mina", editor.getStringExtra(ProfileNicknameActivity.EXTRA_NICKNAME));

            // Stands in for the editor returning RESULT_OK with a new nickname under the same
            // extra key.
            shadowOf(profile).receiveResult(editor, Activity.RESULT_OK, new Intent().putExtra(ProfileNicknameActivity.EXTRA_NICKNAME, "Mina Kim"));
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals("Mina Kim", nickname.getText().toString());
            nickname.performClick();
            Intent again = awaitValue(() -> started(profile, ProfileNicknameActivity.class));
            // The second opening passes the edited nickname, so the profile keeps the returned
            // value, not the first loaded one.
            assertEquals("Mina Kim", again.getStringExtra(ProfileNicknameActivity.EXTRA_NICKNAME));
        }
    }

    @Test
    public void aUserThatFailsToLoadClosesTheProfileWithTheNetworkError() throws Exception {
        try (StubServer server = new StubServer()) {
            // The stub fails the user request, which makes the profile close itself.
            server.signedIn("access-7", 7, "Mina", 8).down("GET /account-service/users/me", true);
            ProfileActivity profile = openLink();
            // The profile finishes on the failure and shows the network error toast.
            await(profile::isFinishing);
            assertTrue(profile.isFinishing());
            assertEquals(app.getString(R.string.error_network), ShadowToast.getTextOfLatestToast());
        }
    }

    @Test
    public void aPhoneNumberIsSavedOnceTheCodeSentToItIsVerified() throws Exception {
        try (StubServer server = new StubServer()) {
            // This user is registered with null as the last value, in contrast to the 8 used
            // elsewhere.
            server.signedIn("access-7", 7, "Mina", null);
            signIn();
            // The phone screen starts with an empty current number.
            Intent intent = new ProfilePhoneContract().createIntent(app, "");
            ProfilePhoneActivity phone = Robolectric.buildActivity(ProfilePhoneActivity.class, intent).setup().get();
            ((EditText) phone.findViewById(R.id.secondInput)).setText("01012345678");
            phone.findViewById(R.id.secondButton).performClick();
            // Waits until the stub has recorded a code for the number and the code input has been
            // enabled.
            await(() -> server.sentParentCode("01012345678") != null && phone.findViewById(R.id.firstInput).isEnabled());
            // Save stays disabled until the code is verified.
            assertFalse(phone.findViewById(R.id.saveButton).isEnabled());

            ((EditText) phone.findViewById(R.id.firstInput)).setText(server.sentParentCode("01012345678"));
            phone.findViewById(R.id.firstButton).performClick();
            await(() -> phone.findViewById(R.id.saveButton).isEnabled());
            phone.findViewById(R.id.saveButton).performClick();
            // The result intent is read right after the save click, while the stub's stored number
            // is awaited separately.
            assertEquals("01012345678", new ProfilePhoneContract().parseResult(Activity.RESULT_OK, shadowOf(phone).getResultIntent()));
            await(() -> "01012345678".equals(server.parentNumber(7)));
        }
    }

    @Test
    public void theMembershipPagesDeleteOptionOpensItsTerminateScreenWhichCancelsIt() throws Exception {
        try (StubServer server = new StubServer()) {
            server.signedIn("access-7", 7, "Mina", 8).webMembership("access-7", "premium_month", "Premium", "2027-01-15");
            signIn();
            storeSignedInUser(app);
            // The membership link first opens the profile, which then starts the membership status
            // page; open follows both steps.
            Activity status = open("qanda://profile/membership", MembershipStatusActivity.class);
            RecyclerView list = status.findViewById(R.id.recyclerview_membership);
            // Waits for the first row to exist with its control button bound.
            await(() -> list.getChildCount() > 0 && list.getChildAt(0).findViewById(R.id.btn_control) != null);
            list.getChildAt(0).findViewById(R.id.btn_control).performClick();
            RecyclerView options = ShadowDialog.getLatestDialog().findViewById(R.id.recycler_view);
            // The options dialog lists three rows.
            await(() -> options.getChildCount() == 3);
            // DELETE's id is used as the row index, so this click depends on ids matching row
            // positions.
            options.getChildAt(ProfileMembershipFragment.SettingMembership.DELETE.getId()).findViewById(R.id.checkbox_border).performClick();
            Intent next = awaitValue(() -> started(status, MemberShipTerminateActivity.class));
            // The terminate screen receives the product name as an extra.
            assertEquals("Premium", next.getStringExtra("product_name"));

            MemberShipTerminateActivity terminate = Robolectric.buildActivity(MemberShipTerminateActivity.class, next).setup().get();
            TextView membership = terminate.findViewById(R.id.membership_text);
            await(() -> membership.getText().toString().endsWith("Premium"));
            terminate.findViewById(R.id.terminate_button).performClick();
            // The primary button of the confirmation dialog sends the cancellation.
            ShadowDialog.getLatestDialog().findViewById(R.id.primaryButton).performClick();
            await(terminate::isFinishing);
            assertTrue(server.membershipCanceled("access-7"));
        }
    }

    @Test
    public void aCanceledMembershipIsNotCanceledAgain() throws Exception {
        try (StubServer server = new StubServer()) {
            server.signedIn("access-7", 7, "Mina", 8).webMembership("access-7", "premium_month", "Premium", "2027-01-15");
            // is_canceled is true, so the screen already treats the membership as canceled.
            MemberShipTerminateActivity terminate = openTerminate(true);
            terminate.findViewById(R.id.terminate_button).performClick();
            ShadowDialog.getLatestDialog().findViewById(R.id.primaryButton).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            // On an already canceled membership the screen stays open, shows the fixed toast text
            // and sends no cancellation to the stub.
            assertFalse(terminate.isFinishing());
            assertEquals("이미 해지가 완료 되었습니다.", ShadowToast.getTextOfLatestToast());
            assertFalse(server.membershipCanceled("access-7"));
        }
    }

    /** Opens the membership's terminate screen as the membership page does for a membership paid on the web. */
    private MemberShipTerminateActivity openTerminate(boolean canceled) {
        signIn();
        // These extras are the ones the membership test read from the intent the membership page
        // started.
        Intent intent = new Intent(app, MemberShipTerminateActivity.class).putExtra("product_name", "Premium")
                .putExtra("expired_at", "2027-01-15").putExtra("is_canceled", canceled);
        return Robolectric.buildActivity(MemberShipTerminateActivity.class, intent).setup().get();
    }

    /** Stores a signed-in user's tokens as the app's sign-in does. */
    private void signIn() {
        Intent signIn = new Intent(Intent.ACTION_VIEW, Uri.parse("qandadir://notification")).setPackage(app.getPackageName());
        // Saves access-7 with a 3600-second lifetime and a refresh token through the deep link
        // screen's token manager.
        Robolectric.buildActivity(DeepLinkActivity.class, signIn).setup().get().authTokenManager.saveTokens("access-7", 3600L, "refresh");
        // Removes the intent the deep link screen started.
        shadowOf(app).getNextStartedActivity();
    }

    /** Signs the user in (as the app's sign-in stores the tokens) and opens qandadir://profile. */
    private ProfileActivity openLink() throws InterruptedException {
        signIn();
        return open("qandadir://profile", ProfileActivity.class);
    }

    /** Opens the link as the system does and the screen it leads to (through the profile, if that opens it). */
    private <T extends Activity> T open(String address, Class<T> screen) throws InterruptedException {
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse(address)).setPackage(app.getPackageName());
        Activity from = Robolectric.buildActivity(DeepLinkActivity.class, link).setup().get();
        Intent profile = awaitValue(() -> started(from, ProfileActivity.class));
        Activity opened = Robolectric.buildActivity(ProfileActivity.class, profile).setup().get();
        // For the profile itself no further screen is awaited.
        if (screen == ProfileActivity.class) return screen.cast(opened);
        Intent next = awaitValue(() -> started(opened, screen));
        return Robolectric.buildActivity(screen, next).setup().get();
    }

    /** The next intent the activity started for the screen, if any. */
    private static Intent started(Activity activity, Class<?> screen) {
        Intent next;
        // Each call removes an intent from the queue, so intents for other screens read here are
        // consumed and lost.
        while ((next = shadowOf(activity).getNextStartedActivity()) != null) {
            // Intents without a component are skipped.
            if (next.getComponent() != null && screen.getName().equals(next.getComponent().getClassName())) return next;
        }
        return null;
    }

    /** Runs the main looper until the condition holds (30 s at most). */
    private static void await(BooleanSupplier condition) throws InterruptedException {
        // Up to 1200 rounds of idling plus 25 ms, about 30 s; a true condition returns without
        // idling.
        for (int i = 0; i < 1200 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        assertTrue("not reached", condition.getAsBoolean());
    }

    /** Runs the main looper until the value is there (30 s at most), and answers it. */
    private static <T> T awaitValue(Supplier<T> value) throws InterruptedException {
        T result = null;
        // The supplier is called before each idle, so a value ready at once is returned without
        // idling; suppliers like started consume intents on each call.
        for (int i = 0; i < 1200 && (result = value.get()) == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        // A timeout fails the test here instead of returning null.
        assertTrue("not reached", result != null);
        return result;
    }
}
