/*
 * Checks the withdrawal flow: reasons logs user 7 in by email through EmailLoginActivity with
 * LoginTest's helpers, opens UserWithDrawActivity, moves to its reason list and ticks the first
 * reason so the withdraw button becomes enabled. One test lets the StubServer's default unregister
 * reply through and waits for the stored base URL to go. The other replaces that reply with a 403
 * and expects its message in a toast while the screen stays open.
 */
package com.tortario.withDraw;

import static com.tortario.login.ui.LoginTest.idle;
import static com.tortario.login.ui.LoginTest.logInByEMail;
import static com.tortario.login.ui.LoginTest.waitForNextScreen;
import static com.tortario.login.ui.LoginTest.waitUntil;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.CheckBox;
import androidx.recyclerview.widget.RecyclerView;
import com.tortario.login.R;
import com.tortario.login.ui.EmailLoginActivity;
import com.tortario.qanda.HostTestRunner;
import com.tortario.stub.StubServer;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Leaving the app: the signed-in user picks a reason and the account ends. */
@RunWith(HostTestRunner.class)
public class UserWithDrawTest {

    @Test
    public void aSignedInUserLeavesWithAReason() throws Exception {
        try (StubServer server = new StubServer()) {
            Activity withdraw = reasons(server);
            withdraw.findViewById(R.id.withdrawButton).performClick();
            // Waits for both the unregister request and the removal of "base_url" from the
            // "LocalData_student" preferences (mode 0 is MODE_PRIVATE), which the success path is
            // expected to clear.
            waitUntil(() -> server.calls().contains("POST /account-service/user/unregister")
                    && !RuntimeEnvironment.getApplication().getSharedPreferences("LocalData_student", 0).contains("base_url"));
            assertTrue(server.calls().contains("POST /account-service/user/unregister"));
        }
    }

    @Test
    public void aRefusedWithdrawalShowsTheServersMessage() throws Exception {
        try (StubServer server = new StubServer()) {
            Activity withdraw = reasons(server);
            // Routed after reasons() has run, so only the final unregister request gets the 403.
            server.route("POST /account-service/user/unregister", request -> new StubServer.Reply(403,
                    "{\"errorCode\":40302,\"detail\":\"pending payment\",\"extra\":\"A payment is still pending.\"}"));
            withdraw.findViewById(R.id.withdrawButton).performClick();
            // The toast must show the reply's "extra" value, not its "detail".
            waitUntil(() -> "A payment is still pending.".equals(ShadowToast.getTextOfLatestToast()));
            assertFalse(withdraw.isFinishing());
        }
    }

    /** Logs a student in, opens the withdrawal and checks the first reason of its second step. */
    private static Activity reasons(StubServer server) throws InterruptedException {
        server.emailAccount("mina@example.com", "secret-1", 7, "Mina", 3);
        Activity login = Robolectric.buildActivity(EmailLoginActivity.class).setup().get();
        logInByEMail(login, "mina@example.com", "secret-1");
        waitForNextScreen(login);
        Activity withdraw = Robolectric.buildActivity(UserWithDrawActivity.class).setup().get();
        idle();
        withdraw.findViewById(R.id.button).performClick();
        // getChildCount counts the rows laid out, not the adapter's items, so this waits until the
        // list shows exactly two reason rows.
        waitUntil(() -> withdraw.findViewById(R.id.list) != null && ((RecyclerView) withdraw.findViewById(R.id.list)).getChildCount() == 2);
        assertFalse(withdraw.findViewById(R.id.withdrawButton).isEnabled());
        ((CheckBox) ((RecyclerView) withdraw.findViewById(R.id.list)).getChildAt(0).findViewById(R.id.checkbox)).setChecked(true);
        idle();
        assertTrue(withdraw.findViewById(R.id.withdrawButton).isEnabled());
        return withdraw;
    }
}
