/*
 * Drives the login screens end to end against a StubServer opened per test in try-with-resources.
 * It covers e-mail login, sign-up and password reset by a mailed code, refused logins, and SMS
 * login, whose sent code PhoneAuthProvider.lastSentCode reports. Tests build activities with
 * Robolectric and type and click on their views. They then wait with waitUntil, which interleaves
 * main-looper time and real sleep so work done off the main thread can post back. Outcomes are
 * read from started intents, toasts, dialogs, view state and the calls the server recorded.
 * AccountSetupTest imports idle, waitUntil, logInByEMail and waitForNextScreen from here.
 */
package com.tortario.login.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.text.Html;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import com.google.firebase.auth.PhoneAuthProvider;
import com.tortario.login.R;
import com.tortario.login.presentation.sms.LoginSMSActivity;
import com.tortario.qanda.HostTestRunner;
import com.tortario.qanda.baseapp.navigator.AppNavigatorProvider;
import com.tortario.qanda.domain.account.model.GradeFrom;
import com.tortario.qanda.domain.account.usecase.RefreshMeUseCase;
import com.tortario.qanda.mainV2.ui.MainActivity;
import com.tortario.qanda.react.ReactNativeEntryPoint;
import com.tortario.splash.presentation.SplashActivity;
import com.tortario.stub.StubServer;
import dagger.hilt.android.EntryPointAccessors;
import java.time.Duration;
import java.util.concurrent.CompletableFuture;
import java.util.function.BooleanSupplier;
import kotlin.Unit;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Logging in from the login screen: by e-mail and password, and by a phone number verified by SMS. */
@RunWith(HostTestRunner.class)
public class LoginTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void anEMailAccountLogsInToTheMainScreen() throws Exception {
        try (StubServer server = new StubServer()) {
            // Registers the account with 3 where AccountSetupTest passes null; with it, this login
            // goes straight to the main screen.
            server.emailAccount("mina@example.com", "secret-1", 7, "Mina", 3);
            FragmentActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
            // The login screen's content lives in a fragment found by its tag.
            LoginFragment loginFragment = loginFragment(login);
            loginFragment.requireView().findViewById(R.id.loginOther).performClick();
            idle();
            // The sheet is shown on the fragment's child manager, so it is found by type among
            // those children; it stays null if it is not shown.
            LoginOtherBottomSheetFragment sheet = null;
            for (Fragment child : loginFragment.getChildFragmentManager().getFragments()) {
                if (child instanceof LoginOtherBottomSheetFragment) sheet = (LoginOtherBottomSheetFragment) child;
            }
            assertNotNull("the other ways to log in are not shown", sheet);
            sheet.requireView().findViewById(R.id.btnEmail).performClick();
            // This start is recorded on the application's shadow rather than the activity's.
            Intent emailLogin = shadowOf(app).getNextStartedActivity();
            assertEquals(EmailLoginActivity.class.getName(), emailLogin.getComponent().getClassName());

            // The e-mail screen is built from the recorded intent, as the system would start it.
            Activity screen = Robolectric.buildActivity(EmailLoginActivity.class, emailLogin).setup().get();
            logInByEMail(screen, "mina@example.com", "secret-1");
            // Waits through the server's login answer for whichever screen comes next.
            Intent next = waitForNextScreen(screen);
            assertNotNull("the e-mail login opened no screen", next);
            assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
            assertTrue(server.calls().contains("POST /account-service/auth/native/login/email"));
        }
    }

    @Test
    public void aKakaoLoginWithoutTheKakaoServiceShowsTheSignInErrorAndStays() throws Exception {
        try (StubServer server = new StubServer()) {
            FragmentActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
            // No Kakao service runs in the test, so the click ends in the sign-in error toast.
            loginFragment(login).requireView().findViewById(R.id.loginKakao).performClick();
            idle();
            assertEquals(app.getString(R.string.error_sign_in), ShadowToast.getTextOfLatestToast());
            assertFalse(login.isFinishing());
            // The Kakao login call never reached the server.
            assertFalse(server.calls().contains("POST /account-service/auth/native/login/social/kakao"));
        }
    }

    @Test
    public void aWrongPasswordShowsTheErrorAndStays() throws Exception {
        try (StubServer server = new StubServer()) {
            server.emailAccount("mina@example.com", "secret-1", 7, "Mina", 3);
            Activity screen = Robolectric.buildActivity(EmailLoginActivity.class).setup().get();
            logInByEMail(screen, "mina@example.com", "secret-2");
            String wrong = app.getString(R.string.email_login_error_400);
            // Polls until a dialog exists, has a message view, and that message is the 400 error
            // text; early on, either may be missing.
            waitUntil(() -> {
                Dialog dialog = ShadowDialog.getLatestDialog();
                TextView message = dialog == null ? null : dialog.findViewById(android.R.id.message);
                return message != null && wrong.contentEquals(message.getText());
            });
            // Read again outside the lambda so that a mismatch is reported as a plain assertion.
            TextView message = ShadowDialog.getLatestDialog().findViewById(android.R.id.message);
            assertEquals(wrong, message.getText().toString());
            // No screen is started for a refused login.
            assertNull(shadowOf(app).getNextStartedActivity());
            assertFalse(screen.isFinishing());
        }
    }

    @Test
    public void aNewAddressSignsUpByEMailWithTheMailedCode() throws Exception {
        try (StubServer server = new StubServer()) {
            Activity screen = Robolectric.buildActivity(EmailLoginActivity.class).setup().get();
            // Switches the e-mail screen to sign-up; the idle between steps lets each change reach
            // the views.
            screen.findViewById(R.id.signUpButton).performClick();
            idle();
            ((EditText) screen.findViewById(R.id.emailInput)).setText("jun@example.com");
            idle();
            screen.findViewById(R.id.submitButton).performClick();
            // The code must not be typed before this returns; see waitForMailedCode.
            waitForMailedCode(screen, server, "jun@example.com");
            ((EditText) screen.findViewById(R.id.verificationCodeEdit)).setText(server.sentEmailCode("jun@example.com"));
            idle();
            screen.findViewById(R.id.verifyButton).performClick();
            // The password fields exist only after the code is accepted, so their appearance marks
            // the step change.
            waitUntil(() -> screen.findViewById(R.id.confirmPasswordInput) != null);
            ((EditText) screen.findViewById(R.id.confirmPasswordInput)).setText("abc123");
            idle();
            ((EditText) screen.findViewById(R.id.passwordInput)).setText("abc123");
            idle();
            screen.findViewById(R.id.submitButton).performClick();
            Intent next = waitForNextScreen(screen);
            // A new account goes to the splash screen, and the sign-up call reached the server.
            assertEquals(SplashActivity.class.getName(), next.getComponent().getClassName());
            assertTrue(server.calls().contains("POST /account-service/auth/native/signup/email"));
        }
    }

    @Test
    public void aForgottenPasswordIsResetWithTheMailedCode() throws Exception {
        try (StubServer server = new StubServer()) {
            server.emailAccount("mina@example.com", "secret-1", 7, "Mina", 3);
            Activity screen = Robolectric.buildActivity(EmailLoginActivity.class).setup().get();
            // Switches the e-mail screen to password recovery.
            screen.findViewById(R.id.findPasswordButton).performClick();
            idle();
            ((EditText) screen.findViewById(R.id.emailInput)).setText("mina@example.com");
            idle();
            screen.findViewById(R.id.submitButton).performClick();
            waitForMailedCode(screen, server, "mina@example.com");
            ((EditText) screen.findViewById(R.id.verificationCodeEdit)).setText(server.sentEmailCode("mina@example.com"));
            idle();
            screen.findViewById(R.id.verifyButton).performClick();
            // newPasswordInput appears once the code is verified.
            waitUntil(() -> screen.findViewById(R.id.newPasswordInput) != null);
            ((EditText) screen.findViewById(R.id.confirmPasswordInput)).setText("secret-2");
            idle();
            ((EditText) screen.findViewById(R.id.newPasswordInput)).setText("secret-2");
            idle();
            screen.findViewById(R.id.submitButton).performClick();
            // Back at the e-mail login, which tells of the change; the new password logs in.
            waitUntil(() -> screen.findViewById(R.id.loginButton) != null);
            // The recovery call was made; the login below then uses secret-2, proving that the
            // change took effect.
            assertTrue(server.calls().contains("POST /account-service/auth/native/password/recovery"));
            logInByEMail(screen, "mina@example.com", "secret-2");
            Intent next = waitForNextScreen(screen);
            assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        }
    }

    @Test
    public void signingUpWithAnEMailAlreadyInUseIsRefused() throws Exception {
        try (StubServer server = new StubServer()) {
            server.emailAccount("mina@example.com", "secret-1", 7, "Mina", 3);
            Activity screen = Robolectric.buildActivity(EmailLoginActivity.class).setup().get();
            screen.findViewById(R.id.signUpButton).performClick();
            idle();
            ((EditText) screen.findViewById(R.id.emailInput)).setText("mina@example.com");
            idle();
            screen.findViewById(R.id.submitButton).performClick();
            // The e-mail layout's error text must be visible and read the in-use message.
            String inUse = app.getString(R.string.exist_email);
            waitUntil(() -> {
                TextView error = screen.findViewById(R.id.emailLayout).findViewById(R.id.error_text);
                return error.getVisibility() == View.VISIBLE && inUse.contentEquals(error.getText());
            });
            // The refusal came through the server's check call.
            assertTrue(server.calls().contains("POST /account-service/auth/native/signup/email/check"));
        }
    }

    @Test
    public void aPhoneVerifiedBySmsLogsInAndGoesOnToTheGradeSetting() throws Exception {
        try (StubServer server = new StubServer()) {
            // A Vietnamese user: the SMS login puts the country's dial code before the number.
            app.getSharedPreferences("LocalData_student", Context.MODE_PRIVATE).edit()
                    .putString("language", "vi").putString("locale", "vi_VN").commit();
            // The controller is kept so that the result can later be delivered back to this
            // activity.
            ActivityController<LoginActivity> loginController = Robolectric.buildActivity(LoginActivity.class).setup();
            LoginFragment loginFragment = loginFragment(loginController.get());
            // Launches the SMS login the way the login fragment does.
            loginFragment.getSmsLoginLauncher().launch(Unit.INSTANCE);
            // The launcher's start is recorded as a start for result.
            Intent smsLogin = shadowOf(loginController.get()).getNextStartedActivityForResult().intent;
            assertEquals(LoginSMSActivity.class.getName(), smsLogin.getComponent().getClassName());
            // Draining it here keeps waitForNextScreen below from returning the SMS screen again.
            shadowOf(loginController.get()).getNextStartedActivity(); // the same start, in the list of starts

            // Built from the launcher's intent, so its finishing result answers that request.
            LoginSMSActivity sms = Robolectric.buildActivity(LoginSMSActivity.class, smsLogin).setup().get();
            ((EditText) sms.findViewById(R.id.send_phone_nubmer)).setText("901 234 567");
            sms.findViewById(R.id.send_phone_button).performClick();
            idle();
            // +84 is put before the typed digits and the spaces are dropped: 901 234 567 becomes
            // +84901234567.
            String code = PhoneAuthProvider.lastSentCode("+84901234567");
            assertNotNull("no code was sent to the phone", code);
            typeCode(sms, code);
            sms.findViewById(R.id.code_verify_button).performClick();
            // The SMS screen finishes itself once the code is accepted; its result carries a uid.
            waitUntil(sms::isFinishing);
            assertEquals(Activity.RESULT_OK, shadowOf(sms).getResultCode());
            Intent result = shadowOf(sms).getResultIntent();
            assertNotNull(result.getStringExtra("uid"));

            // Hands the result back to the login activity, as the launcher would.
            shadowOf(loginController.get()).receiveResult(smsLogin, Activity.RESULT_OK, result);
            Intent next = waitForNextScreen(loginController.get());
            assertNotNull("the SMS login opened no screen", next);
            // The grade setting screen's class is taken from the app's navigator for the tutorial
            // case and compared by name.
            Intent gradeSetting = AppNavigatorProvider.settingNavigator.createGradeSettingIntent(app, GradeFrom.TUTORIAL);
            assertEquals(gradeSetting.getComponent().getClassName(), next.getComponent().getClassName());
            // The firebase social login call reached the server.
            assertTrue(server.calls().contains("POST /account-service/auth/native/login/social/firebase"));
        }
    }

    @Test
    public void aWrongSmsCodeIsRefused() throws Exception {
        try (StubServer server = new StubServer()) {
            app.getSharedPreferences("LocalData_student", Context.MODE_PRIVATE).edit()
                    .putString("language", "vi").putString("locale", "vi_VN").commit();
            LoginSMSActivity sms = Robolectric.buildActivity(LoginSMSActivity.class).setup().get();
            ((EditText) sms.findViewById(R.id.send_phone_nubmer)).setText("901 234 568");
            sms.findViewById(R.id.send_phone_button).performClick();
            idle();
            String code = PhoneAuthProvider.lastSentCode("+84901234568");
            // Any code but the sent one: 000000, or 111111 when 000000 was sent.
            typeCode(sms, code.equals("000000") ? "111111" : "000000");
            sms.findViewById(R.id.code_verify_button).performClick();
            String invalid = app.getString(R.string.invalid_code_msg);
            // Polls until the latest toast reads the invalid-code text.
            waitUntil(() -> invalid.equals(ShadowToast.getTextOfLatestToast()));
            assertFalse(sms.isFinishing());
            // The refused code stops the flow before the firebase login call.
            assertFalse(server.calls().contains("POST /account-service/auth/native/login/social/firebase"));
        }
    }

    @Test
    public void aSentCodeShowsTheTimeLeftAndThenThatItExpired() throws Exception {
        try (StubServer server = new StubServer()) {
            app.getSharedPreferences("LocalData_student", Context.MODE_PRIVATE).edit()
                    .putString("language", "vi").putString("locale", "vi_VN").commit();
            LoginSMSActivity sms = Robolectric.buildActivity(LoginSMSActivity.class).setup().get();
            ((EditText) sms.findViewById(R.id.send_phone_nubmer)).setText("901 234 569");
            sms.findViewById(R.id.send_phone_button).performClick();
            TextView message = sms.findViewById(R.id.send_phone_message);
            // The two-minute countdown starts once the code is sent; its first tick shows the time left.
            waitUntil(() -> message.getText().length() > 0);
            // Advances the main looper's clock by 65 s, running the countdown ticks that fall due
            // in that time.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(65));
            // 65 s on (and the few frames the wait ran): 0 minutes and some 50 to 55 seconds left.
            boolean shown = false;
            // Accepts any of 50 to 55 seconds: 120 s less 65 s is 55 s, less the looper time the
            // wait above spent.
            for (int seconds = 50; seconds <= 55; seconds++) {
                String timeLeft = String.format(app.getString(R.string.expire_left_msg), 0, seconds);
                // The resource is formatted with 0 minutes and the seconds, rendered by
                // Html.fromHtml and compared as plain text with the view.
                shown |= Html.fromHtml(timeLeft, Html.FROM_HTML_MODE_LEGACY).toString().equals(message.getText().toString());
            }
            assertTrue("the time left shown: " + message.getText(), shown);
            // 60 s more makes 125 s in all, past the two minutes.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
            assertEquals(app.getString(R.string.expire_time_msg), message.getText().toString());
            // An expired code can no longer be verified.
            assertFalse(sms.findViewById(R.id.code_verify_button).isEnabled());
        }
    }

    @Test
    public void aMalformedPhoneNumberIsShownAsWrong() throws Exception {
        try (StubServer server = new StubServer()) {
            app.getSharedPreferences("LocalData_student", Context.MODE_PRIVATE).edit()
                    .putString("language", "vi").putString("locale", "vi_VN").commit();
            LoginSMSActivity sms = Robolectric.buildActivity(LoginSMSActivity.class).setup().get();
            ((EditText) sms.findViewById(R.id.send_phone_nubmer)).setText("12");
            sms.findViewById(R.id.send_phone_button).performClick();
            TextView message = sms.findViewById(R.id.send_phone_message);
            String wrong = app.getString(R.string.send_phone_wrong_error);
            waitUntil(() -> wrong.equals(message.getText().toString()));
            assertNull(PhoneAuthProvider.lastSentCode("+8412"));
            // The progress shown while sending is gone, so the number can be typed again.
            Dialog progress = ShadowDialog.getLatestDialog();
            assertTrue(progress == null || !progress.isShowing());
            // Typing the number again clears the message.
            ((EditText) sms.findViewById(R.id.send_phone_nubmer)).setText("123");
            // Typing clears the message at once, with no idle needed.
            assertEquals("", message.getText().toString());
        }
    }

    private static LoginFragment loginFragment(FragmentActivity activity) {
        // The fragment is added under the tag login_fragment; the result is null if it is absent.
        return (LoginFragment) activity.getSupportFragmentManager().findFragmentByTag("login_fragment");
    }

    public static void logInByEMail(Activity screen, String email, String password) {
        // Lets the screen bind its views before typing.
        idle();
        ((EditText) screen.findViewById(R.id.email)).setText(email);
        ((EditText) screen.findViewById(R.id.password)).setText(password);
        idle();
        // The button must be enabled once both fields hold text.
        assertTrue("the login button stays disabled", screen.findViewById(R.id.loginButton).isEnabled());
        screen.findViewById(R.id.loginButton).performClick();
    }

    /**
     * Waits until the code is mailed and the screen has the server's answer: the answer clears the code field, so a
     * code typed before it arrives is lost (the countdown starts after the answer).
     */
    private static void waitForMailedCode(Activity screen, StubServer server, String email) throws InterruptedException {
        waitUntil(() -> {
            // The layout and its timer may not exist yet, so each is null-checked.
            View layout = screen.findViewById(R.id.emailInputLayout);
            TextView timer = layout == null ? null : layout.findViewById(R.id.timer_text);
            // The timer text starts only after the server's answer, so non-empty timer text means
            // a typed code is no longer cleared.
            return server.sentEmailCode(email) != null && timer != null && timer.getText().length() > 0;
        });
    }

    /** Types the code into the six boxes of the code field, one digit a box, as a user does. */
    private static void typeCode(Activity sms, String code) {
        // Box ids c0 to c5 come from the base app's resources; the code must have at least six
        // characters, or substring throws.
        int[] boxes = {com.tortario.qanda.baseapp.R.id.c0, com.tortario.qanda.baseapp.R.id.c1, com.tortario.qanda.baseapp.R.id.c2,
                com.tortario.qanda.baseapp.R.id.c3, com.tortario.qanda.baseapp.R.id.c4, com.tortario.qanda.baseapp.R.id.c5};
        for (int i = 0; i < boxes.length; i++) {
            EditText box = sms.findViewById(boxes[i]);
            // Each box takes focus before its digit, as when a user types.
            box.requestFocus();
            box.setText(code.substring(i, i + 1));
        }
        // Lets the screen react to the full code.
        idle();
    }

    /** Runs the main thread for a few frames (the bindings write the views on the next frame). */
    public static void idle() {
        // 100 ms of looper clock: the tasks due within that span run, then it returns.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    /** Runs the main thread while the app's calls to the server stand-in finish (30 s at most, for a loaded machine). */
    public static void waitUntil(BooleanSupplier condition) throws InterruptedException {
        // Checks before each step, so a condition that is already true costs no waiting; 1500
        // rounds mean at least 30 s of real sleep and 150 s of looper time.
        for (int i = 0; i < 1500; i++) {
            if (condition.getAsBoolean()) return;
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
        // Reached only after 1500 failed checks.
        throw new AssertionError("timed out");
    }

    /**
     * Stores the signed-in user as a sign-in does (the app's own first read of it gives up after 500 ms on a busy
     * machine), off the main thread, which the refresh posts to while this runs it.
     */
    public static void storeSignedInUser(Application app) throws InterruptedException {
        // Obtained through the Hilt entry point on the application.
        RefreshMeUseCase refreshMe = EntryPointAccessors.fromApplication(app, ReactNativeEntryPoint.class).getRefreshMeUseCase();
        // Runs on the common pool, so the test thread stays free to run the main looper.
        CompletableFuture<Object> stored = CompletableFuture.supplyAsync(() -> {
            try {
                // runBlocking drives the suspend call refreshMe on that worker thread.
                return BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, continuation) -> refreshMe.refreshMe(continuation));
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        });
        // The main looper keeps running until the refresh completes, since the refresh posts work
        // there.
        waitUntil(stored::isDone);
        // join rethrows a failed refresh as a CompletionException.
        stored.join();
    }

    /** The next screen the given one opens (itself or through the app), waiting for the server's answers. */
    public static Intent waitForNextScreen(Activity from) throws InterruptedException {
        // A one-element array, so the lambda can hand back the intent it found.
        Intent[] next = {null};
        // The permission request the login screen makes on opening is not a screen of the app.
        waitUntil(() -> {
            // The activity's own starts are read first, then the application's; each read removes
            // the intent it returns.
            next[0] = shadowOf(from).getNextStartedActivity();
            if (next[0] == null) next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            // An intent with no component is consumed and skipped, and polling goes on until a
            // real screen is started.
            return next[0] != null && next[0].getComponent() != null;
        });
        return next[0];
    }
}
