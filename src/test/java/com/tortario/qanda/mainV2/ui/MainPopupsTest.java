/*
 * Drives the main screen against a StubServer to check the popups it can show at launch: the
 * new-service video notice, the school-grade sheet for a parent, the review popup, the premium
 * offer and the pairing results. Each test signs in with signIn, sets server routes and stored
 * preferences, builds MainActivity and polls with await until shown finds the popup's fragment by
 * its tag or shownDialog finds a showing dialog other than the progress. Where a popup must not
 * show, await gets a shorter poll count and the test asserts null at the end.
 */
package com.tortario.qanda.mainV2.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.widget.TextView;
import androidx.fragment.app.Fragment;
import com.tortario.login.ui.LoginTest;
import com.tortario.premium.paywall.PremiumPaywallActivity;
import com.tortario.qanda.HostTestRunner;
import com.tortario.qanda.R;
import com.tortario.qanda.baseapp.ui.dialog.QandaProgressDialog;
import com.tortario.qanda.data.common.source.local.LocalStore;
import com.tortario.qanda.deeplink.ui.DeepLinkActivity;
import com.tortario.qanda.mainV2.servicewall.NewServiceNoticeDialogFragment;
import com.tortario.schoolsetting.ui.SchoolGradeUpdateBottomSheetDialogFragment;
import com.tortario.stub.StubServer;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import timber.log.Timber;

/** The popups the main screen shows when the server's data calls for them, after the home notices. */
@RunWith(HostTestRunner.class)
public class MainPopupsTest {

    /**
     * The new-service ad's video address, used both inside NEW_SERVICE and as the value the test
     * stores to mark the video as already seen.
     */
    private static final String VIDEO = "https://cdn.example/new-service.mp4";

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void aNewServiceVideoShowsOnceSeen() throws Exception {
        try (StubServer server = new StubServer()) {
            server.signedIn("access-7", 7, "Mina", 3);
            // Only a supply request whose query names the new-service popup screen gets the
            // NEW_SERVICE body; every other supply request gets an empty list, so no other ad
            // popup competes with the notice.
            server.route("GET /ad-service/ads/supply", request -> new StubServer.Reply(200,
                    request.query != null && request.query.contains("HOME_NEW_SERVICE_POPUP") ? NEW_SERVICE : "{\"supplies\":[]}"));
            signIn("access-7");

            MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
            // The notice is found under its class's canonical name as the fragment tag, and only
            // once it has a view.
            Fragment notice = await(() -> shown(main, NewServiceNoticeDialogFragment.class.getCanonicalName()));
            assertNotNull("the new-service notice shows", notice);
            // The button text comes from the fixture's textCtaButton field in NEW_SERVICE.
            assertEquals("Try it", ((TextView) notice.requireView().findViewById(R.id.confirmButton)).getText().toString());

            // The dialog stores the video once it has played; a stored video is not offered again.
            app.getSharedPreferences("preferences.student.local.store.disk", Context.MODE_PRIVATE).edit()
                    .putString("last_new_service_ad_id", VIDEO).commit();
            // The second activity reads the same shared preferences, so it sees the stored video
            // as seen.
            MainActivity again = Robolectric.buildActivity(MainActivity.class).setup().get();
            // 480 polls of 25 ms give about 12 s for a notice that must stay away.
            assertNull(await(() -> shown(again, NewServiceNoticeDialogFragment.class.getCanonicalName()), 480));
        }
    }

    @Test
    public void aParentAskedForTheYearlyUpdateGetsTheSchoolGradeSheet() throws Exception {
        try (StubServer server = new StubServer()) {
            server.signedIn("access-9", 9, "Jun", null);
            // users/me answers a parent profile with a null grade and school and an annual profile
            // update config id; a request with any other token gets a 401.
            server.route("GET /account-service/users/me", request -> "access-9".equals(request.token)
                    ? new StubServer.Reply(200, "{\"userId\":9,\"userType\":\"PARENT\",\"qandaUniqueId\":\"u9\",\"nickname\":\"Jun\","
                            + "\"olderThanFourteen\":true,\"grade\":null,\"school\":null,\"annualProfileUpdateConfigId\":4}")
                    : new StubServer.Reply(401, "{\"message\":\"not signed in\"}"));
            signIn("access-9");

            MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
            Fragment sheet = await(() -> shown(main, SchoolGradeUpdateBottomSheetDialogFragment.class.getCanonicalName()));
            assertNotNull("the school-grade sheet shows", sheet);
            // With the grade null in the profile, the sheet's grade name is the app's no-grade
            // text.
            assertEquals(app.getString(R.string.school_grade_update_grade_none),
                    ((TextView) sheet.requireView().findViewById(com.tortario.setting.R.id.gradeName)).getText().toString());
        }
    }

    @Test
    public void aPendingReviewShowsTheReviewPopupOnce() throws Exception {
        try (StubServer server = new StubServer()) {
            server.signedIn("access-7", 7, "Mina", 3);
            // The environment reports a first review as due, and the stored flag below marks a
            // review as pending.
            server.route("GET /api/v3/user/environment/me/", request -> new StubServer.Reply(200, "{\"review_pop_up_status\":\"first_review\"}"));
            app.getSharedPreferences("LocalData_student", Context.MODE_PRIVATE).edit()
                    .putBoolean("need_show_timer_review_popup", true).commit();
            signIn("access-7");

            Robolectric.buildActivity(MainActivity.class).setup().get();
            // shownDialog skips the home's progress dialog, so this waits for the review popup
            // itself.
            Dialog review = await(MainPopupsTest::shownDialog);
            assertNotNull("the review popup shows", review);
            // The default is true, so only a flag explicitly stored as false passes this check.
            assertFalse("showing it clears the pending review",
                    app.getSharedPreferences("LocalData_student", Context.MODE_PRIVATE).getBoolean("need_show_timer_review_popup", true));
            // Dismissed, it no longer counts as showing, so shownDialog cannot find it again for
            // the second activity.
            review.dismiss();

            Robolectric.buildActivity(MainActivity.class).setup().get();
            // About 12 s of polling with nothing showing confirms the cleared flag keeps the popup
            // away.
            assertNull("no review is pending any more", await(MainPopupsTest::shownDialog, 480));
        }
    }

    @Test
    public void aFailedReviewCheckShowsNoReviewAndTheScreenStays() throws Exception {
        try (StubServer server = new StubServer()) {
            server.signedIn("access-7", 7, "Mina", 3);
            // The environment check fails with a 500 while a review is still pending.
            server.route("GET /api/v3/user/environment/me/", request -> new StubServer.Reply(500, "{\"message\":\"down\"}"));
            app.getSharedPreferences("LocalData_student", Context.MODE_PRIVATE).edit()
                    .putBoolean("need_show_timer_review_popup", true).commit();
            signIn("access-7");

            MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
            // 240 polls give about 6 s for a popup that must not show.
            assertNull("no review popup", await(MainPopupsTest::shownDialog, 240));
            assertFalse("the main screen stays", main.isFinishing());
        }
    }

    @Test
    public void aUserWithoutMembershipWhoHasSeenAdsGetsThePremiumOffer() throws Exception {
        try (StubServer server = new StubServer()) {
            server.signedIn("access-7", 7, "Mina", 3);
            // The membership status reports no free quota left and no free trial.
            server.route("POST /membership-service/membership/users/status/", request -> new StubServer.Reply(200,
                    "{\"free_quota_remains\":0,\"free_trial_possible\":false,\"default_product_codes\":[]}"));
            // The stored flag that marks ads as seen.
            app.getSharedPreferences("preferences.student.local.store.disk", Context.MODE_PRIVATE).edit()
                    .putBoolean("is_show_ad_premium_pop_up", true).commit();
            signIn("access-7");

            MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
            // The offer is shown under the fixed tag premium_ads_dialog.
            Fragment offer = await(() -> shown(main, "premium_ads_dialog"));
            assertNotNull("the premium offer shows", offer);

            // A double tap on its purchase button (the harmless mistake) opens the paywall once and closes the offer.
            while (shadowOf(main).getNextStartedActivity() != null) { }
            android.view.View buy = offer.requireView().findViewById(R.id.btn_confirm);
            // Both taps run before the looper idles, so any work they post runs together at the
            // idle below.
            buy.performClick();
            buy.performClick();
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(PremiumPaywallActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
            // A second started intent would mean the double tap opened the paywall twice.
            assertNull("the paywall opens once", shadowOf(main).getNextStartedActivity());
            assertNull("the offer closes", shown(main, "premium_ads_dialog"));
        }
    }

    /** Closing the premium offer that the home showed logs the home's close event, and the offer closes. */
    @Test
    public void closingThePremiumOfferLogsItsClose() throws Exception {
        // Messages logged under the tracker's tag are collected here for the assertion below.
        List<String> events = new ArrayList<>();
        Timber.Tree tree = new Timber.Tree() {
            @Override
            protected void log(int priority, String tag, String message, Throwable t) {
                if ("FirebaseTracker".equals(tag)) events.add(message);
            }
        };
        // A planted tree receives every Timber log in the process, so it is uprooted in the
        // finally block even when an assertion fails.
        Timber.plant(tree);
        try (StubServer server = new StubServer()) {
            server.signedIn("access-7", 7, "Mina", 3);
            server.route("POST /membership-service/membership/users/status/", request -> new StubServer.Reply(200,
                    "{\"free_quota_remains\":0,\"free_trial_possible\":false,\"default_product_codes\":[]}"));
            app.getSharedPreferences("preferences.student.local.store.disk", Context.MODE_PRIVATE).edit()
                    .putBoolean("is_show_ad_premium_pop_up", true).commit();
            signIn("access-7");

            MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
            Fragment offer = await(() -> shown(main, "premium_ads_dialog"));
            offer.requireView().findViewById(R.id.btn_premium_ads_close).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            // The collected events are the failure message, so a miss shows what was logged
            // instead.
            assertTrue(events.toString(), events.stream().anyMatch(event -> event.contains("eventName: qanda_premium")
                    && event.contains("action=home_popup_ad_remove_close")));
            assertNull("the offer closes", shown(main, "premium_ads_dialog"));
        } finally {
            Timber.uproot(tree);
        }
    }

    @Test
    public void aReceivedPairingShowsWhetherItWasMade() throws Exception {
        try (StubServer server = new StubServer()) {
            // The student has two pairing requests from the same parent; the first pairs them, so
            // the second is answered as already paired.
            server.signedIn("access-7", 7, "Mina", 3).pairingRequest("link-1", 30, "Jun").pairingRequest("link-2", 30, "Jun");
            signIn("access-7");
            // The pairing link as the deep-link screen stores it.
            LocalStore store = new LocalStore(app);
            store.putString("pairing_request_id", "link-1");

            Robolectric.buildActivity(MainActivity.class).setup().get();
            Dialog paired = await(MainPopupsTest::shownDialog);
            assertNotNull("the pairing shows", paired);
            // The accepted pairing shows as an alert whose title is the student's accepted title.
            assertEquals(app.getString(R.string.pairing_accepted_student_title), text(paired, androidx.appcompat.R.id.alertTitle));
            paired.dismiss();

            // The same parent's second link: the two are paired already.
            store.putString("pairing_request_id", "link-2");
            // A fresh activity picks up the newly stored link on launch.
            Robolectric.buildActivity(MainActivity.class).setup().get();
            Dialog rejected = await(MainPopupsTest::shownDialog);
            assertNotNull("the rejection shows", rejected);
            assertEquals(app.getString(R.string.pairing_rejected_student_paired_message), text(rejected, android.R.id.message));
            rejected.dismiss();

            // A parent receives the student's own link: the paired student's name leads the parent's title.
            server.parentSignedIn("access-31", 31, "Hana").studentPairingRequest("link-3", 7, "Mina");
            signIn("access-31");
            store.putString("pairing_request_id", "link-3");
            Robolectric.buildActivity(MainActivity.class).setup().get();
            Dialog parent = await(MainPopupsTest::shownDialog);
            assertNotNull("the parent's pairing shows", parent);
            // The parent's title is the student's name with the accepted-parent text appended.
            assertEquals("Mina" + app.getString(R.string.pairing_accepted_parent_title), text(parent, androidx.appcompat.R.id.alertTitle));
        }
    }

    /**
     * Reads the text of the dialog view with the given id, which must be a TextView.
     */
    private static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    /**
     * One supply for the new-service popup screen holding a single VIDEO_CTA ad whose video is
     * VIDEO and whose button text is the one the first test checks; all other material fields are
     * null.
     */
    private static final String NEW_SERVICE = "{\"supplies\":[{\"screen\":\"HOME_NEW_SERVICE_POPUP\",\"requestUuid\":\"r-2\","
            + "\"waterfallAds\":null,\"ads\":[{\"adGroupId\":5,\"adId\":601,\"adUuid\":\"a-601\",\"materialType\":\"VIDEO_CTA\","
            + "\"imageMaterial\":null,\"mediationMaterial\":null,\"videoCtaMaterial\":{\"videoUri\":\"" + VIDEO + "\","
            + "\"clickUri\":\"https://example.com/new\",\"textCtaAreaTitle\":\"New\",\"textCtaAreaDescription\":\"A new service\","
            + "\"textCtaButton\":\"Try it\",\"minimumViewingDuration\":null,\"colorCtaButtonBackground\":null,"
            + "\"colorCtaButtonText\":null,\"portrait\":true,\"profileImageUri\":null,\"colorLetterbox\":null},"
            + "\"imageFeedMaterial\":null,\"imageFixedTermMaterial\":null,\"textMaterial\":null,\"lottieMaterial\":null,"
            + "\"adSpec\":{\"concealable\":false}}]}]}";

    /** Stores the tokens as the app's sign-in does (the deep-link screen is a way in to the app's AuthTokenManager). */
    private void signIn(String accessToken) throws InterruptedException {
        // Opening the deep-link screen with a notification link gives access to its
        // authTokenManager.
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("qandadir://notification")).setPackage(app.getPackageName());
        // The tokens are saved with a 3600 s lifetime and a refresh token, before any MainActivity
        // is built.
        Robolectric.buildActivity(DeepLinkActivity.class, link).setup().get().authTokenManager.saveTokens(accessToken, 3600L, "refresh");
        // Takes off the app's queue the screen the deep link started, so it is not mistaken for
        // one started later.
        shadowOf(app).getNextStartedActivity();
        LoginTest.storeSignedInUser(app);
    }

    /**
     * A fragment that is added but has no view yet counts as not shown.
     */
    private static Fragment shown(MainActivity main, String tag) {
        Fragment fragment = main.getSupportFragmentManager().findFragmentByTag(tag);
        return fragment == null || fragment.getView() == null ? null : fragment;
    }

    /**
     * Searches from the newest dialog back, returning the first one still showing that is not a
     * QandaProgressDialog, or null.
     */
    private static Dialog shownDialog() {
        // The home's progress dialog shows while it loads; the popups are the other dialogs.
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        for (int i = shown.size() - 1; i >= 0; i--) {
            if (shown.get(i).isShowing() && !(shown.get(i) instanceof QandaProgressDialog)) return shown.get(i);
        }
        return null;
    }

    /** Runs the main thread until the popup shows, or for 30 s (the popup checks wait on the server in turn). */
    private static <T> T await(Supplier<T> popup) throws InterruptedException {
        // 1200 polls of 25 ms make up the 30 s bound.
        return await(popup, 1200);
    }

    /** As await(popup), for at most `polls` polls of 25 ms (12 s for a popup that must not show). */
    private static <T> T await(Supplier<T> popup, int polls) throws InterruptedException {
        // Each poll idles the main looper so posted work and server answers reach the UI, then
        // sleeps 25 ms to let the server threads run.
        for (int i = 0; i < polls && popup.get() == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        // Asks once more after the loop, so a popup that shows on the last poll is still returned.
        return popup.get();
    }
}
