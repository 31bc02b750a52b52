/*
 * Checks the math coach home fragment against a StubServer whose config names a math coach site on
 * the stub itself. openHome signs in, starts MainActivity, keeps it in main and adds the fragment
 * for an academy. The tests then wait for the web view's loaded URL and talk to the page through
 * the QandaWebView interface the fragment registers. Each message is checked by its effect: a
 * toast, a started lecture player intent read back through startedPlayer, or a submission dialog
 * among the home's child fragments with the same server results as the academy home's submission.
 */
package com.tortario.qanda.academy.mathcoach.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import androidx.room.Room;
import com.tortario.login.ui.LoginTest;
import com.tortario.qanda.HostTestRunner;
import com.tortario.qanda.R;
import com.tortario.qanda.academy.home.ui.AcademyReviewNoteSubmissionDialog;
import com.tortario.qanda.academy.lectureplayer.LectureVideoPlayerActivity;
import com.tortario.qanda.data.reviewnote.source.local.ReviewNoteSubmissionDatabase;
import com.tortario.qanda.deeplink.ui.DeepLinkActivity;
import com.tortario.qanda.mainV2.ui.MainActivity;
import com.tortario.stub.StubServer;
import java.time.Duration;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

/** The math coach home (MathCoachHomeFragment) of an academy: the math coach page of the server config. */
@RunWith(HostTestRunner.class)
public class MathCoachHomeFragmentTest {

    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Set by openHome; startedPlayer reads this activity's started screens, so it only works after
     * openHome.
     */
    private MainActivity main;

    @Test
    public void theMathCoachHomeLoadsTheAcademysPage() throws Exception {
        try (StubServer server = new StubServer()) {
            String page = mathCoach(server);
            MathCoachHomeFragment home = openHome(7);

            // With the page at the stub's base URL plus mathcoach/, academy 7 gives that address
            // followed by ?selected=academies/7.
            String expected = page + "?selected=academies/7";
            assertEquals(expected, await(() -> expected.equals(loaded(home)) ? expected : null));
        }
    }

    @Test
    public void aYoutubeLectureOfThePageOpensInThePlayerAnotherPlatformOnlySaysSo() throws Exception {
        try (StubServer server = new StubServer()) {
            mathCoach(server);
            MathCoachHomeFragment home = openHome(7);
            // Waits for a first load so the page's interface is there before it is fetched.
            await(() -> loaded(home));
            MathCoachWebViewInterface page = (MathCoachWebViewInterface)
                    shadowOf(home.getBinding().webView).getJavascriptInterface("QandaWebView");

            // A platform other than youtube: the home only shows the unsupported toast.
            page.postMessage("{\"name\":\"openAcademyVideoPlayer\",\"parameters\":{\"platform\":\"vimeo\",\"id\":\"76979871\"}}");
            String unsupported = app.getString(R.string.lecture_browser_video_unsupported);
            assertEquals(unsupported, await(() -> unsupported.equals(toast()) ? unsupported : null));
            // startedPlayer drains the started activities, so the later check sees only starts
            // made after this point.
            assertNull(startedPlayer());

            page.postMessage("{\"name\":\"openAcademyVideoPlayer\",\"parameters\":{\"platform\":\"youtube\",\"id\":\"dQw4w9WgXcQ\"}}");
            // Keeps draining until the player's start appears; the video id travels in the "id"
            // extra.
            Intent player = await(this::startedPlayer);
            assertEquals("dQw4w9WgXcQ", player.getStringExtra("id"));
        }
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // the submission captures the waiting page's drawing
    public void thePagesSubmitWithPagesWaitingOpensTheSubmissionThatSubmitsThem() throws Exception {
        try (StubServer server = new StubServer()) {
            mathCoach(server);
            // Added to the same server mathCoach set up, which already signed the student in.
            server.academyClass(5, 12, "Algebra 1", "Ms. Kim", "2026-03-02")
                    .reviewNote(1, "Math mistakes", "#FF7043")
                    .reviewNotePage(1, 101, "Quadratic roots", false);
            // Marks page 101 of note 1 as waiting, as the academy home submission test does,
            // before the home opens.
            ReviewNoteSubmissionDatabase database = Room.databaseBuilder(app, ReviewNoteSubmissionDatabase.class,
                    "review_note_submission.db").build();
            database.getOpenHelper().getWritableDatabase().execSQL(
                    "INSERT INTO review_note_submission (note_name, note_page, update_state) VALUES (?, ?, ?)",
                    new Object[] {"notes/1", "notes/1/pages/101", 0});
            database.close();
            // Academy 5, the academy of the seeded class.
            MathCoachHomeFragment home = openHome(5);
            await(() -> loaded(home));

            ((MathCoachWebViewInterface) shadowOf(home.getBinding().webView).getJavascriptInterface("QandaWebView"))
                    .postMessage("{\"name\":\"submitReviewNote\"}");

            // The dialog is looked up in the home's child fragment manager under its simple class
            // name.
            assertNotNull(await(() -> home.getChildFragmentManager()
                    .findFragmentByTag(AcademyReviewNoteSubmissionDialog.class.getSimpleName())));
            // The dialog tells the home its end: the home's toast.
            String done = app.getString(R.string.success);
            assertEquals(done, await(() -> done.equals(toast()) ? done : null));
            assertNotNull(server.reviewNotePageDrawing(1, 101));
            // Any POST to a student's noteSubmissions path under academy 5.
            assertTrue(server.calls().stream().anyMatch(call ->
                    call.startsWith("POST /lms-service/api/v1/academies/5/students/") && call.endsWith("/noteSubmissions")));
        }
    }

    /** A signed-in student and the math coach site's address in the config; answers the site's address. */
    private static String mathCoach(StubServer server) {
        // Served by the stub, so both the loaded page and its config entry point at the test's
        // server.
        String page = server.baseUrl() + "mathcoach/";
        // The config entry mathcoach_web_url under "prod" names the site.
        server.signedIn("access-7", 7, "Mina", 3).config("prod", "mathcoach_web_url", page);
        return page;
    }

    /** Signs in, opens the main screen and shows in it the math coach home as the study tab's pager makes it for an academy tab. */
    private MathCoachHomeFragment openHome(int academyId) throws InterruptedException {
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("qandadir://notification")).setPackage(app.getPackageName());
        // The deep link activity is built only for its authTokenManager, to save the access-7
        // token that signedIn also uses.
        Robolectric.buildActivity(DeepLinkActivity.class, link).setup().get().authTokenManager.saveTokens("access-7", 3600L, "refresh");
        LoginTest.storeSignedInUser(app);
        // Kept in the field for startedPlayer.
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Runs MainActivity's start-up work before the fragment is added.
        shadowOf(Looper.getMainLooper()).idle();
        MathCoachHomeFragment home = new MathCoachHomeFragment();
        Bundle arguments = new Bundle();
        arguments.putInt("academyId", academyId);
        home.setArguments(arguments);
        // commitNow attaches the fragment at once, so its binding and web view exist on return.
        main.getSupportFragmentManager().beginTransaction().add(android.R.id.content, home).commitNow();
        return home;
    }

    /** The lecture player's start among the screens the main screen started since the last look (the main screen asks permissions too). */
    private Intent startedPlayer() {
        Intent player = null;
        // getNextStartedActivity pops each start, so the loop empties the queue; the last player
        // intent wins and other screens are skipped.
        for (Intent next; (next = shadowOf(main).getNextStartedActivity()) != null; ) {
            // Intents without a component are skipped before the class name is compared.
            if (next.getComponent() != null && LectureVideoPlayerActivity.class.getName().equals(next.getComponent().getClassName())) {
                player = next;
            }
        }
        return player;
    }

    private static String loaded(MathCoachHomeFragment home) {
        // Null until the web view has loaded a URL, which keeps await polling.
        return shadowOf(home.getBinding().webView).getLastLoadedUrl();
    }

    private static String toast() {
        CharSequence text = ShadowToast.getTextOfLatestToast();
        // Null while no toast has been shown.
        return text == null ? null : text.toString();
    }

    private interface Value<T> {
        T get();
    }

    /** Runs the main looper (its clock too) until the value is there; fails after 60 s (capture and upload are slow on a busy machine). */
    private static <T> T await(Value<T> value) throws InterruptedException {
        T result = null;
        // 2400 rounds of 25 ms of looper time plus 25 ms of sleep give 60 s before await fails.
        for (int i = 0; i < 2400 && (result = value.get()) == null; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(25));
            Thread.sleep(25);
        }
        // A timeout fails with an AssertionError rather than returning null.
        if (result == null) throw new AssertionError("not shown in time");
        return result;
    }
}
