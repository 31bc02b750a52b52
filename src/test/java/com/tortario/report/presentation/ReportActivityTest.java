/*
 * Drives the 1:1 inquiry screen against a StubServer and checks both what the server recorded and
 * what the screen shows. Each test signs a user in on the stub and opens the screen through
 * open(), which stores tokens and the signed-in user first. The tests then use the form and the
 * my-inquiries tab. page finds a tab fragment's view once it exists, and categoryList and find
 * locate the list inside the category dialog. The screen loads data off the main thread, so every
 * step waits through await or idle, which pump the main looper and sleep in small steps.
 */
package com.tortario.report.presentation;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;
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

/** The 1:1 inquiry screen: an inquiry with its category reaches the server and the my-inquiries tab lists it. */
@RunWith(HostTestRunner.class)
public class ReportActivityTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void anInquiryWithItsCategoryIsSentAndMyInquiriesListIt() throws Exception {
        try (StubServer server = new StubServer()) {
            // Registers a signed-in user and two categories, 4 "App error" and 7 "Payment". The
            // first dialog row clicked below is the one the checks expect to be category 4.
            server.signedIn("access-7", 7, "Mina", 3).reportCategory(4, "App error").reportCategory(7, "Payment");
            server.constant("report_content_msg_student", "Ask us <b>anything</b>");
            ReportActivity screen = open();
            View form = await(() -> page(screen, ReportFragment.class));
            // The constant is served with a bold tag but must read "Ask us anything", so this wait
            // proves both that the constant loaded and that it was rendered as styled text rather
            // than raw markup.
            await(() -> ((TextView) form.findViewById(R.id.content_message)).getText().toString().equals("Ask us anything") ? form : null);

            // Tapping this checkbox opens the category dialog that categoryList waits for.
            form.findViewById(R.id.report_how_checkbox).performClick();
            RecyclerView categories = await(() -> categoryList());
            categories.getChildAt(0).findViewById(R.id.checkbox_border).performClick();
            ((EditText) form.findViewById(R.id.content_edit_text)).setText("The timer stops at night");
            form.findViewById(R.id.submit_button).performClick();

            // Requiring a btn_positive view picks out the confirmation dialog, not the category
            // dialog that was shown earlier.
            Dialog done = await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                    && ShadowDialog.getLatestDialog().findViewById(R.id.btn_positive) != null ? ShadowDialog.getLatestDialog() : null);
            done.findViewById(R.id.btn_positive).performClick();

            assertEquals(1, server.reports().size());
            // The stub recorded exactly one report, and its middle value is category 4, the first
            // row picked in the dialog.
            assertArrayEquals(new int[] {1, 4, 1}, server.reports().get(0));
            ViewPager pager = screen.findViewById(R.id.view_pager);
            // After the confirmation, the pager has moved to the second tab, index 1.
            assertEquals(1, pager.getCurrentItem());
            View list = await(() -> page(screen, MyReportFragment.class));
            RecyclerView rows = list.findViewById(R.id.my_report_recycler_view);
            await(() -> rows.getChildCount() == 1 ? rows : null);
            assertEquals("App error", ((TextView) rows.getChildAt(0).findViewById(R.id.category_text)).getText().toString());
            // A freshly sent inquiry is listed under the ready status text.
            assertEquals(app.getString(R.string.report_status_ready), ((TextView) rows.getChildAt(0).findViewById(R.id.status_text)).getText().toString());

            // The sent form was cleared, its category too: a second inquiry asks for one again.
            pager.setCurrentItem(0);
            ((EditText) form.findViewById(R.id.content_edit_text)).setText("It stops again");
            form.findViewById(R.id.submit_button).performClick();
            // There is nothing to await for a toast, so a fixed 20 rounds, about half a second,
            // let the click's work finish.
            idle(20);
            assertEquals(app.getString(R.string.report_select_category), ShadowToast.getTextOfLatestToast());
            // The count is still 1, so the second submit without a category never reached the
            // server.
            assertEquals(1, server.reports().size());
        }
    }

    @Test
    public void anInquiryWithoutACategoryIsNotSent() throws Exception {
        try (StubServer server = new StubServer()) {
            server.signedIn("access-7", 7, "Mina", 3).reportCategory(4, "App error");
            ReportActivity screen = open();
            View form = await(() -> page(screen, ReportFragment.class));

            ((EditText) form.findViewById(R.id.content_edit_text)).setText("The timer stops at night");
            form.findViewById(R.id.submit_button).performClick();
            idle(20);
            assertEquals(app.getString(R.string.report_select_category), ShadowToast.getTextOfLatestToast());
            // Checks the stub's raw call log rather than reports(), so no request of any kind was
            // made to the ticket endpoint.
            assertFalse(server.calls().contains("POST /api/v3/support/ticket/"));
        }
    }

    @Test
    public void eachInquiryShowsItsStatusAndAnUnknownOneShowsAsWaiting() throws Exception {
        try (StubServer server = new StubServer()) {
            server.signedIn("access-7", 7, "Mina", 3).reportCategory(4, "App error")
                    .report(4, 3).report(4, 2).report(4, 9);
            ReportActivity screen = open();
            ((ViewPager) screen.findViewById(R.id.view_pager)).setCurrentItem(1);
            View list = await(() -> page(screen, MyReportFragment.class));
            RecyclerView rows = list.findViewById(R.id.my_report_recycler_view);
            await(() -> rows.getChildCount() == 3 ? rows : null);
            String[] shown = new String[3];
            for (int i = 0; i < 3; i++) shown[i] = ((TextView) rows.getChildAt(i).findViewById(R.id.status_text)).getText().toString();
            assertArrayEquals(new String[] {app.getString(R.string.report_status_ready), app.getString(R.string.report_status_proceed),
                    app.getString(R.string.report_status_done)}, shown);
        }
    }

    /** Stores a signed-in user's tokens as the app's sign-in does, and opens the screen. */
    private ReportActivity open() throws InterruptedException {
        // The notification deep link only serves to build a DeepLinkActivity, whose
        // authTokenManager then stores the access token. setPackage keeps the link resolving
        // inside this app.
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("qandadir://notification")).setPackage(app.getPackageName());
        Robolectric.buildActivity(DeepLinkActivity.class, link).setup().get().authTokenManager.saveTokens("access-7", 3600L, "refresh");
        // Pops whatever DeepLinkActivity launched, so it is not left queued as a started activity.
        shadowOf(app).getNextStartedActivity();
        LoginTest.storeSignedInUser(app);
        // Opens the screen with the intent its companion builds, after the tokens and the user are
        // stored.
        return Robolectric.buildActivity(ReportActivity.class, ReportActivity.Companion.createIntent(app)).setup().get();
    }

    /**
     * Answers the view of the first fragment of the given type that has one. It answers null while
     * that fragment or its view is not created yet, so await keeps retrying.
     */
    private static View page(ReportActivity screen, Class<? extends Fragment> type) {
        for (Fragment fragment : screen.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment) && fragment.getView() != null) return fragment.getView();
        }
        return null;
    }

    /** The category list of the dialog the form shows, once it has its rows. */
    private static RecyclerView categoryList() {
        // Answers null until the latest dialog is showing and its list has at least one row, so
        // await waits for the rows and not just the dialog.
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog == null || !dialog.isShowing()) return null;
        RecyclerView list = find(dialog.getWindow().getDecorView());
        return list != null && list.getChildCount() > 0 ? list : null;
    }

    /**
     * Depth-first search that answers the first RecyclerView in the tree, or null when there is
     * none.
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

    /**
     * Each round runs all main looper work that is due, then sleeps 25 ms so that background
     * threads can post more.
     */
    private static void idle(int times) throws InterruptedException {
        for (int i = 0; i < times; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
    }

    /** Runs the main looper until the value is there (30 s at most), and answers it. */
    private static <T> T await(Supplier<T> value) throws InterruptedException {
        T result = null;
        // The value is read before each round, so a value that is already there is answered
        // without idling. 1200 rounds at 25 ms of sleep each come to about 30 s.
        for (int i = 0; i < 1200 && (result = value.get()) == null; i++) {
            idle(1);
        }
        assertNotNull("not reached in time", result);
        return result;
    }
}
