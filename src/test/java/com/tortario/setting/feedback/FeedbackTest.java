/*
 * Exercises the feedback form end to end against a stub server. Each test stores a signed-in user,
 * registers feedback categories, reaches FeedbackActivity through the contact deep link, and
 * drives the form's views by id. The form, the category dialog and the server replies arrive
 * asynchronously, so each step that needs a view or a result goes through await, which polls a
 * supplier while running the main looper. Where a submit must be refused, idle(n) gives a wrongly
 * sent request time to appear. The server's recorded calls and feedback bodies show what actually
 * reached it.
 */
package com.tortario.setting.feedback;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;
import com.tortario.feedback.presentation.FeedbackActivity;
import com.tortario.feedback.presentation.FeedbackFragment;
import com.tortario.login.ui.LoginTest;
import com.tortario.qanda.HostTestRunner;
import com.tortario.qanda.deeplink.ui.DeepLinkActivity;
import com.tortario.setting.R;
import com.tortario.stub.StubServer;
import java.util.function.Supplier;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The feedback form (opened by the app's contact link): a feedback with its category reaches the server. */
@RunWith(HostTestRunner.class)
public class FeedbackTest {

    /**
     * This is the call key as the stub server records it; the no-category test checks that it is
     * absent from server.calls().
     */
    private static final String POST = "POST /api/v3/support/feedback/";
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void aFeedbackWithItsCategoryIsSentAndMyFeedbackOpens() throws Exception {
        try (StubServer server = new StubServer()) {
            server.signedIn("access-7", 7, "Mina", 3);
            // Two categories are registered, and the first dialog row is expected to be "App
            // error", because the body assertion below looks for that title.
            server.feedbackCategory(4, "App error").feedbackCategory(7, "Idea");
            FeedbackActivity screen = openContactLink();
            View form = await(() -> form(screen));

            // Ticking this checkbox brings up the category dialog that categoryList waits for.
            form.findViewById(R.id.feedback_how_checkbox).performClick();
            RecyclerView categories = await(() -> categoryList());
            // The checkbox_border of row 0 selects the first category, whose title the sent body
            // must carry.
            categories.getChildAt(0).findViewById(R.id.checkbox_border).performClick();
            ((EditText) form.findViewById(R.id.feedback_edit_text)).setText("The timer stops at night");
            form.findViewById(R.id.btn_feedback_submit).performClick();

            ViewPager2 pager = screen.findViewById(R.id.viewpager);
            // The pager is returned only once it is on page 1, the page shown after a successful
            // send, so await blocks until the send has gone through.
            await(() -> pager.getCurrentItem() == 1 ? pager : null);
            assertEquals(1, server.feedbacks().size());
            String sent = server.feedbacks().get(0);
            // Both fields are matched as substrings of the raw JSON body, so field order and extra
            // fields do not matter; if the check fails, the body is the failure message.
            assertTrue(sent, sent.contains("\"title\":\"App error\"") && sent.contains("\"content\":\"The timer stops at night\""));
        }
    }

    @Test
    public void aFeedbackWithoutACategoryIsNotSent() throws Exception {
        try (StubServer server = new StubServer()) {
            server.signedIn("access-7", 7, "Mina", 3);
            server.feedbackCategory(4, "App error");
            FeedbackActivity screen = openContactLink();
            View form = await(() -> form(screen));

            ((EditText) form.findViewById(R.id.feedback_edit_text)).setText("The timer stops at night");
            form.findViewById(R.id.btn_feedback_submit).performClick();
            // There is no state change to poll here, so the looper runs 20 times with 25 ms
            // sleeps, about half a second, giving any wrongly sent request time to show up.
            idle(20);
            assertEquals(app.getString(R.string.select_a_category), ShadowToast.getTextOfLatestToast());
            // With no POST recorded, the form refused the submit before any network call.
            assertFalse(server.calls().contains(POST));
        }
    }

    @Test
    public void aSecondFeedbackAfterASentOneAsksForACategoryAgain() throws Exception {
        try (StubServer server = new StubServer()) {
            server.signedIn("access-7", 7, "Mina", 3);
            server.feedbackCategory(4, "App error");
            FeedbackActivity screen = openContactLink();
            View form = await(() -> form(screen));
            form.findViewById(R.id.feedback_how_checkbox).performClick();
            await(() -> categoryList()).getChildAt(0).findViewById(R.id.checkbox_border).performClick();
            ((EditText) form.findViewById(R.id.feedback_edit_text)).setText("The timer stops at night");
            form.findViewById(R.id.btn_feedback_submit).performClick();
            ViewPager2 pager = screen.findViewById(R.id.viewpager);
            await(() -> pager.getCurrentItem() == 1 ? pager : null);

            // Switching to page 0 without smooth scrolling brings the form back, and await(form)
            // picks up its view again.
            pager.setCurrentItem(0, false);
            View again = await(() -> form(screen));
            ((EditText) again.findViewById(R.id.feedback_edit_text)).setText("And the alarm rings late");
            again.findViewById(R.id.btn_feedback_submit).performClick();
            idle(20);
            assertEquals(app.getString(R.string.select_a_category), ShadowToast.getTextOfLatestToast());
            // Still only one feedback: the second submit was refused because the category chosen
            // before the first send no longer counts.
            assertEquals(1, server.feedbacks().size());
        }
    }

    /** Opens qandadir://contact as a link from outside does, and builds the screen the link opens. */
    private FeedbackActivity openContactLink() throws InterruptedException {
        signIn();
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("qandadir://contact")).setPackage(app.getPackageName());
        DeepLinkActivity deepLink = Robolectric.buildActivity(DeepLinkActivity.class, link).setup().get();
        // Runs the link activity's posted work so it has started its next screen before the
        // started intents are read.
        shadowOf(Looper.getMainLooper()).idle();
        Intent next;
        // Drains the started-intent queue, skipping screens opened before the feedback one; an
        // empty queue ends in the AssertionError below.
        while ((next = shadowOf(deepLink).getNextStartedActivity()) != null) {
            if (next.getComponent() != null && FeedbackActivity.class.getName().equals(next.getComponent().getClassName())) {
                return Robolectric.buildActivity(FeedbackActivity.class, next).setup().get();
            }
        }
        throw new AssertionError("the contact link opened no feedback screen");
    }

    /**
     * Returns the view of the first FeedbackFragment that has one, or null so that await keeps
     * polling while the fragment is added or inflating.
     */
    private static View form(FeedbackActivity screen) {
        for (Fragment fragment : screen.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof FeedbackFragment && fragment.getView() != null) return fragment.getView();
        }
        return null;
    }

    /** The category list of the dialog the form shows, once it has its rows. */
    private static RecyclerView categoryList() {
        // Stays null until a dialog exists and is showing; ShadowDialog reports the most recent
        // dialog, so an earlier one that has closed also reads as not ready.
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog == null || !dialog.isShowing()) return null;
        RecyclerView list = find(dialog.getWindow().getDecorView());
        // A list with no children has not laid out its rows yet, so it also counts as absent.
        return list != null && list.getChildCount() > 0 ? list : null;
    }

    /**
     * Depth-first search in child order that returns the first RecyclerView found, including the
     * given view itself.
     */
    private static RecyclerView find(View view) {
        if (view instanceof RecyclerView) return (RecyclerView) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                RecyclerView found = find(((ViewGroup) view).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    private static void idle(int times) throws InterruptedException {
        for (int i = 0; i < times; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            // The sleep lets work on other threads, such as stub server replies, progress between
            // looper runs.
            Thread.sleep(25);
        }
    }

    /** Stores a signed-in user's tokens as the app's sign-in does (a link opens its screen only for a signed-in user). */
    private void signIn() throws InterruptedException {
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("qandadir://notification")).setPackage(app.getPackageName());
        // Building DeepLinkActivity here only gives access to its authTokenManager, which stores
        // the access and refresh tokens.
        Robolectric.buildActivity(DeepLinkActivity.class, link).setup().get().authTokenManager.saveTokens("access-7", 3600L, "refresh");
        // Removes the screen this link started so later started-intent reads do not see it.
        shadowOf(app).getNextStartedActivity();
        LoginTest.storeSignedInUser(app);
    }

    /** Runs the main looper until the value is there (30 s at most), and answers it. */
    private static <T> T await(Supplier<T> value) throws InterruptedException {
        T result = null;
        // 1200 rounds of one idle plus a 25 ms sleep make the 30 s limit; the assignment inside
        // the condition keeps the first non-null value for the return.
        for (int i = 0; i < 1200 && (result = value.get()) == null; i++) {
            idle(1);
        }
        assertNotNull("not reached in time", result);
        return result;
    }
}
