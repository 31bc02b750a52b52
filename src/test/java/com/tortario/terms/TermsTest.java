/*
 * Follows a new user from SMS login to the terms screen, and from there either to sign-up or to
 * the age question. termsAfterSmsLogin makes the server's Firebase login answer that no account
 * exists. It then feeds LoginActivity a verified SMS result and builds the TermsActivity that
 * starts. Each test then ticks checkboxes and taps agree, with LoginTest's idle and
 * waitForNextScreen running the main looper between steps.
 */
package com.tortario.terms;

import static com.tortario.login.ui.LoginTest.idle;
import static com.tortario.login.ui.LoginTest.waitForNextScreen;
import static com.tortario.login.ui.LoginTest.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;
import com.tortario.login.R;
import com.tortario.login.ui.AccountChoiceActivity;
import com.tortario.login.ui.LoginActivity;
import com.tortario.login.ui.LoginFragment;
import com.tortario.qanda.HostTestRunner;
import com.tortario.stub.StubServer;
import kotlin.Unit;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** A phone the server has no account for: the Korean app asks for the terms before it signs the user up. */
@RunWith(HostTestRunner.class)
public class TermsTest {

    @Test
    public void aNewUserAgreesToTheTermsAndIsSignedUp() throws Exception {
        try (StubServer server = new StubServer()) {
            Activity terms = termsAfterSmsLogin(server);
            // The all checkbox ticks every term at once, and that is enough for the agree button
            // to become enabled.
            terms.findViewById(R.id.allCheckBox).performClick();
            idle();
            assertTrue(terms.findViewById(R.id.agreeButton).isEnabled());
            terms.findViewById(R.id.agreeButton).performClick();
            Intent next = waitForNextScreen(terms);
            assertEquals(AccountChoiceActivity.class.getName(), next.getComponent().getClassName());
            // The social sign-up call on the server shows that agreeing signed the user up.
            assertTrue(server.calls().contains("POST /account-service/auth/native/signup/social"));
        }
    }

    @Test
    public void withoutTheAgeConfirmedTheUnder14QuestionComesFirst() throws Exception {
        try (StubServer server = new StubServer()) {
            Activity terms = termsAfterSmsLogin(server);
            // Service and privacy are ticked but the all checkbox is not, so the age stays
            // unconfirmed even though agree is enabled.
            terms.findViewById(R.id.serviceCheckBox).performClick();
            terms.findViewById(R.id.privacyCheckBox).performClick();
            idle();
            assertTrue(terms.findViewById(R.id.agreeButton).isEnabled());
            terms.findViewById(R.id.agreeButton).performClick();
            idle();
            Dialog question = ShadowDialog.getLatestDialog();
            TextView message = question.findViewById(android.R.id.message);
            assertEquals(RuntimeEnvironment.getApplication().getString(R.string.term_ireland_subtitle), message.getText().toString());
            // No sign-up request was sent while the question is open.
            assertFalse(server.calls().contains("POST /account-service/auth/native/signup/social"));
        }
    }

    /** Logs in with a phone verified by SMS that the server does not know (it answers a sign-up token). */
    private static Activity termsAfterSmsLogin(StubServer server) throws InterruptedException {
        // A 401 with error code 40101 carries the sign-up token in its extra field, and the login
        // passes that token to TermsActivity as sign_up_token.
        server.route("POST /account-service/auth/native/login/social/firebase", request -> new StubServer.Reply(401,
                "{\"errorCode\":40101,\"detail\":\"no account\",\"extra\":\"signup-7\"}"));
        ActivityController<LoginActivity> login = Robolectric.buildActivity(LoginActivity.class).setup();
        LoginFragment fragment = (LoginFragment) login.get().getSupportFragmentManager().findFragmentByTag("login_fragment");
        // Launches the SMS login with Unit, then takes the screen it started for a result, so that
        // the result can be fed back.
        fragment.getSmsLoginLauncher().launch(Unit.INSTANCE);
        Intent smsLogin = shadowOf(login.get()).getNextStartedActivityForResult().intent;
        // Also drops the plain started-activity record of that launch, so waitForNextScreen below
        // answers the next screen rather than the SMS one.
        shadowOf(login.get()).getNextStartedActivity();
        // The SMS screen's answer: success, with the verified user's uid.
        shadowOf(login.get()).receiveResult(smsLogin, Activity.RESULT_OK, new Intent().putExtra("uid", "uid-7"));
        Intent next = waitForNextScreen(login.get());
        assertEquals(TermsActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("signup-7", next.getStringExtra("sign_up_token"));
        Activity terms = Robolectric.buildActivity(TermsActivity.class, next).setup().get();
        idle();
        return terms;
    }
}
