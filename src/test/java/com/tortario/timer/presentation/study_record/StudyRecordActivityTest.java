/*
 * Drives StudyRecordActivity in Robolectric against a StubServer that holds users 7 and 9, passing
 * the member's id in the "user_id" extra. The open helper saves user 7's tokens through the
 * deep-link screen and stores the signed-in user before the record screen is built, so the
 * screen's requests carry "access-7". Every check then goes through await, which runs the main
 * looper until its supplier yields a non-null value.
 */
package com.tortario.timer.presentation.study_record;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;
import com.tortario.login.ui.LoginTest;
import com.tortario.qanda.HostTestRunner;
import com.tortario.timer.R;
import com.tortario.qanda.deeplink.ui.DeepLinkActivity;
import com.tortario.stub.StubServer;
import com.tortario.timer.presentation.study_record_share.StudyRecordShareActivity;
import androidx.viewpager2.widget.ViewPager2;
import java.util.function.Supplier;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** A study group member's record, opened as the ranking's poke dialog opens it (the member's id as "user_id"). */
@RunWith(HostTestRunner.class)
public class StudyRecordActivityTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void aMembersRecordShowsTheMember() throws Exception {
        try (StubServer server = new StubServer()) {
            // Registers two accounts while only user 7 is signed in, so seeing "Jun" proves the
            // screen shows the requested member rather than the viewer.
            server.signedIn("access-7", 7, "Mina", 3).signedIn("access-9", 9, "Jun", 3);
            StudyRecordActivity record = open("9");
            // The supplier answers true or null, never false, because await takes any non-null
            // value, false included, as the answer and stops waiting.
            await(() -> "Jun".equals(text(record, R.id.tvNickname)) ? true : null);
        }
    }

    @Test
    public void sharingTheRecordOffersItsPictureToOtherApps() throws Exception {
        try (StubServer server = new StubServer()) {
            server.signedIn("access-7", 7, "Mina", 3).signedIn("access-9", 9, "Jun", 3);
            StudyRecordActivity record = open("9");
            await(() -> "Jun".equals(text(record, R.id.tvNickname)) ? true : null);
            record.findViewById(R.id.btnShare).performClick();
            // Robolectric only records this start, so the share screen is built by hand from the
            // recorded intent.
            Intent next = shadowOf(record).getNextStartedActivity();
            assertEquals(StudyRecordShareActivity.class.getName(), next.getComponent().getClassName());
            StudyRecordShareActivity share = Robolectric.buildActivity(StudyRecordShareActivity.class, next).setup().get();
            // Waits until the pager's adapter reports exactly 9 pages; any other count keeps the
            // loop going until await's 30 s deadline fails the test.
            await(() -> ((ViewPager2) share.findViewById(R.id.viewPager)).getAdapter().getItemCount() == 9 ? true : null);
            View shareButton = share.findViewById(R.id.btnShare);
            await(() -> {
                // The click is repeated each round, so a click made before the screen can share
                // costs only one round; any recorded activity start ends the wait, whatever its
                // target.
                shareButton.performClick();
                return shadowOf(share).getNextStartedActivity();
            });
        }
    }

    @Test
    public void anUnknownMemberShowsTheRetryView() throws Exception {
        try (StubServer server = new StubServer()) {
            server.signedIn("access-7", 7, "Mina", 3);
            StudyRecordActivity record = open("404");
            await(() -> record.findViewById(R.id.error).getVisibility() == View.VISIBLE ? true : null);
            assertEquals("", text(record, R.id.tvNickname));
        }
    }

    /** Signs user 7 in and opens the record of the member {@code userId}. */
    private StudyRecordActivity open(String userId) throws InterruptedException {
        Intent signIn = new Intent(Intent.ACTION_VIEW, Uri.parse("qandadir://notification")).setPackage(app.getPackageName());
        // The deep-link screen is set up only to reach its authTokenManager; "access-7" is the
        // token the server registered for user 7.
        Robolectric.buildActivity(DeepLinkActivity.class, signIn).setup().get().authTokenManager.saveTokens("access-7", 3600L, "refresh");
        LoginTest.storeSignedInUser(app);
        Intent intent = new Intent(app, StudyRecordActivity.class).putExtra("user_id", userId);
        return Robolectric.buildActivity(StudyRecordActivity.class, intent).setup().get();
    }

    private static String text(StudyRecordActivity record, int id) {
        CharSequence text = ((TextView) record.findViewById(id)).getText();
        return text == null ? "" : text.toString();
    }

    /** Runs the main looper until the value is there (30 s at most), and answers it. */
    private static <T> T await(Supplier<T> value) throws InterruptedException {
        // The deadline is wall-clock time because the server's replies come from other threads,
        // which idling the looper does not advance; the 25 ms sleep gives them time between
        // rounds.
        long end = System.currentTimeMillis() + 30_000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            T result = value.get();
            if (result != null) {
                return result;
            }
            Thread.sleep(25);
        }
        throw new AssertionError("not there after 30 s");
    }
}
