package com.tortario.qanda.profile.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import com.tortario.qanda.HostTestRunner;
import com.tortario.qanda.R;
import com.tortario.qanda.deeplink.ui.DeepLinkActivity;
import com.tortario.stub.StubServer;
import java.util.function.BooleanSupplier;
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
            server.signedIn("access-7", 7, "Mina", 8);
            ProfileActivity profile = openLink();
            TextView nickname = profile.findViewById(R.id.nicknameText);
            await(() -> "Mina".contentEquals(nickname.getText()));
            assertEquals("u7", ((TextView) profile.findViewById(R.id.uniqueIdText)).getText().toString());
            assertEquals(View.GONE, profile.findViewById(R.id.progress).getVisibility());

            profile.findViewById(R.id.statusMessageText).performClick();
            Intent editor;
            do {
                editor = shadowOf(profile).getNextStartedActivity();
            } while (editor != null && !ProfileStatusMessageActivity.class.getName().equals(editor.getComponent().getClassName()));
            assertTrue("the status message editor was not opened", editor != null);
        }
    }

    @Test
    public void aUserThatFailsToLoadClosesTheProfileWithTheNetworkError() throws Exception {
        try (StubServer server = new StubServer()) {
            server.signedIn("access-7", 7, "Mina", 8).down("GET /account-service/users/me", true);
            ProfileActivity profile = openLink();
            await(profile::isFinishing);
            assertTrue(profile.isFinishing());
            assertEquals(app.getString(R.string.error_network), ShadowToast.getTextOfLatestToast());
        }
    }

    @Test
    public void aPhoneNumberIsSavedOnceTheCodeSentToItIsVerified() throws Exception {
        try (StubServer server = new StubServer()) {
            server.signedIn("access-7", 7, "Mina", null);
            signIn();
            Intent intent = new ProfilePhoneContract().createIntent(app, "");
            ProfilePhoneActivity phone = Robolectric.buildActivity(ProfilePhoneActivity.class, intent).setup().get();
            ((EditText) phone.findViewById(R.id.secondInput)).setText("01012345678");
            phone.findViewById(R.id.secondButton).performClick();
            await(() -> server.sentParentCode("01012345678") != null && phone.findViewById(R.id.firstInput).isEnabled());
            assertFalse(phone.findViewById(R.id.saveButton).isEnabled());

            ((EditText) phone.findViewById(R.id.firstInput)).setText(server.sentParentCode("01012345678"));
            phone.findViewById(R.id.firstButton).performClick();
            await(() -> phone.findViewById(R.id.saveButton).isEnabled());
            phone.findViewById(R.id.saveButton).performClick();
            assertEquals("01012345678", new ProfilePhoneContract().parseResult(Activity.RESULT_OK, shadowOf(phone).getResultIntent()));
            await(() -> "01012345678".equals(server.parentNumber(7)));
        }
    }

    @Test
    public void aWebMembershipIsCanceledFromItsTerminateScreen() throws Exception {
        try (StubServer server = new StubServer()) {
            server.signedIn("access-7", 7, "Mina", 8).webMembership("access-7", "premium_month", "Premium", "2027-01-15");
            MemberShipTerminateActivity terminate = openTerminate(false);
            TextView membership = terminate.findViewById(R.id.membership_text);
            await(() -> membership.getText().toString().endsWith("Premium"));
            terminate.findViewById(R.id.terminate_button).performClick();
            ShadowDialog.getLatestDialog().findViewById(R.id.primaryButton).performClick();
            await(terminate::isFinishing);
            assertTrue(server.membershipCanceled("access-7"));
        }
    }

    @Test
    public void aCanceledMembershipIsNotCanceledAgain() throws Exception {
        try (StubServer server = new StubServer()) {
            server.signedIn("access-7", 7, "Mina", 8).webMembership("access-7", "premium_month", "Premium", "2027-01-15");
            MemberShipTerminateActivity terminate = openTerminate(true);
            terminate.findViewById(R.id.terminate_button).performClick();
            ShadowDialog.getLatestDialog().findViewById(R.id.primaryButton).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            assertFalse(terminate.isFinishing());
            assertEquals("이미 해지가 완료 되었습니다.", ShadowToast.getTextOfLatestToast());
            assertFalse(server.membershipCanceled("access-7"));
        }
    }

    /** Opens the membership's terminate screen as the membership page does for a membership paid on the web. */
    private MemberShipTerminateActivity openTerminate(boolean canceled) {
        signIn();
        Intent intent = new Intent(app, MemberShipTerminateActivity.class).putExtra("product_name", "Premium")
                .putExtra("expired_at", "2027-01-15").putExtra("is_canceled", canceled);
        return Robolectric.buildActivity(MemberShipTerminateActivity.class, intent).setup().get();
    }

    /** Stores a signed-in user's tokens as the app's sign-in does. */
    private void signIn() {
        Intent signIn = new Intent(Intent.ACTION_VIEW, Uri.parse("qandadir://notification")).setPackage(app.getPackageName());
        Robolectric.buildActivity(DeepLinkActivity.class, signIn).setup().get().authTokenManager.saveTokens("access-7", 3600L, "refresh");
        shadowOf(app).getNextStartedActivity();
    }

    /** Signs the user in (as the app's sign-in stores the tokens) and opens qandadir://profile. */
    private ProfileActivity openLink() throws InterruptedException {
        signIn();
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("qandadir://profile")).setPackage(app.getPackageName());
        DeepLinkActivity deepLink = Robolectric.buildActivity(DeepLinkActivity.class, link).setup().get();
        for (int i = 0; i < 400; i++) {
            Intent next = shadowOf(deepLink).getNextStartedActivity();
            if (next == null) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(25);
            } else if (next.getComponent() != null && ProfileActivity.class.getName().equals(next.getComponent().getClassName())) {
                return Robolectric.buildActivity(ProfileActivity.class, next).setup().get();
            }
        }
        throw new AssertionError("the link opened no profile");
    }

    /** Runs the main looper until the condition holds (10 s at most). */
    private static void await(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 400 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        assertTrue("not reached", condition.getAsBoolean());
    }
}
