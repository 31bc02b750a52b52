/*
 * Checks that the video row in the academy home's content cards opens the lecture player with the
 * video's id. The test seeds a signed-in user, one class and one lesson that carries a video link.
 * It then signs in through the deep-link and main activities and adds the home fragment for
 * academy 5. It waits for the first row inside any card's nested list, taps it, and drains the
 * activities the main screen started until it reaches the player's intent. The await helper steps
 * the main looper and its clock until a probe returns a value.
 */
package com.tortario.qanda.academy.home.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.tortario.login.ui.LoginTest;
import com.tortario.qanda.HostTestRunner;
import com.tortario.qanda.academy.R;
import com.tortario.qanda.academy.databinding.FragmentAcademyBinding;
import com.tortario.qanda.academy.lectureplayer.LectureVideoPlayerActivity;
import com.tortario.qanda.deeplink.ui.DeepLinkActivity;
import com.tortario.qanda.mainV2.ui.MainActivity;
import com.tortario.stub.StubServer;
import java.time.Duration;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** The academy home's content cards (AcademyHomeContentAdapter): the lesson's lecture video opens in the lecture player. */
@RunWith(HostTestRunner.class)
public class AcademyHomeContentAdapterTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void theLessonsVideoCardOpensItsVideoInTheLecturePlayer() throws Exception {
        try (StubServer server = new StubServer()) {
            server.signedIn("access-7", 7, "Mina", 3).academyClass(5, 12, "Algebra 1", "Ms. Kim", "2026-03-02")
                    .academyLessonVideo(5, 12, 1, "Lesson 1", "2026-03-02", "Fractions", "https://youtu.be/dQw4w9WgXcQ?t=3");
            MainActivity main = signInAndOpenMain();
            AcademyHomeFragment home = new AcademyHomeFragment();
            Bundle arguments = new Bundle();
            arguments.putInt("academyId", 5);
            home.setArguments(arguments);
            main.getSupportFragmentManager().beginTransaction().add(android.R.id.content, home).commitNow();
            FragmentAcademyBinding binding = home.getBinding();

            // The video card lists the lesson's video; tapping it plays it.
            View video = await(() -> {
                RecyclerView cards = binding.contentList;
                for (int i = 0; i < cards.getChildCount(); i++) {
                    RecyclerView list = cards.getChildAt(i).findViewById(R.id.academyWidgetList);
                    if (list != null && list.getChildCount() > 0) return list.getChildAt(0);
                }
                return null;
            });
            // The row shows the video title seeded above.
            assertEquals("Fractions", ((TextView) video.findViewById(R.id.title)).getText().toString());
            video.performClick();
            // Waits for the first started activity.
            Intent player = await(() -> shadowOf(main).getNextStartedActivity());
            // Each getNextStartedActivity call consumes one intent, so intents queued before the
            // player's are dropped here.
            while (player != null && !LectureVideoPlayerActivity.class.getName().equals(player.getComponent().getClassName())) {
                player = shadowOf(main).getNextStartedActivity();
            }
            // The expected id is the seeded link's path segment without its query, so the query
            // part is not part of the id.
            assertEquals("dQw4w9WgXcQ", player.getStringExtra("id"));
        }
    }

    /**
     * Saves tokens through the deep-link activity's token manager, stores the signed-in user, then
     * builds the main screen and drains its looper.
     */
    private MainActivity signInAndOpenMain() throws InterruptedException {
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("qandadir://notification")).setPackage(app.getPackageName());
        Robolectric.buildActivity(DeepLinkActivity.class, link).setup().get().authTokenManager.saveTokens("access-7", 3600L, "refresh");
        LoginTest.storeSignedInUser(app);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return main;
    }

    /**
     * A probe for await; null means the value is not there yet.
     */
    private interface Value<T> {
        T get();
    }

    /** Runs the main looper (its clock too, for the clicks' throttle) until the value is there (30 s at most). */
    private static <T> T await(Value<T> value) throws InterruptedException {
        T result = null;
        // Up to 1200 rounds of 25 ms, each advancing the main looper's clock and sleeping real
        // time; a value already there returns at once, and a timeout returns null.
        for (int i = 0; i < 1200 && (result = value.get()) == null; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(25));
            Thread.sleep(25);
        }
        return result;
    }
}
