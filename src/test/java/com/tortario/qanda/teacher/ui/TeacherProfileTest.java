/*
 * Tests a teacher's profile against a StubServer, opened the two ways the app opens it. One is a
 * card in the main screen's teacher feed; the other is a profile link passed through the app's
 * link dispatcher. The tests check the self-introduction and reviews, the like button and count,
 * the more-reviews screen, and that rejecting a liked teacher drops the like. They also check that
 * a link whose teacherId is not a number closes the screen with an error toast. Text is found
 * through find, which looks only at shown views, and await fails with a state message when a value
 * never appears.
 */
package com.tortario.qanda.teacher.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.tortario.login.ui.LoginTest;
import com.tortario.qanda.HostTestRunner;
import com.tortario.qanda.R;
import com.tortario.qanda.deeplink.ui.DeepLinkActivity;
import com.tortario.qanda.mainV2.ui.MainActivity;
import com.tortario.stub.StubServer;
import java.util.Set;
import java.util.function.Supplier;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** A teacher's profile (TeacherProfileActivity), opened from a teacher of the main screen's teacher feed. */
@RunWith(HostTestRunner.class)
public class TeacherProfileTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void aFeedTeachersProfileShowsTheReviewsAndTakesALike() throws Exception {
        try (StubServer server = new StubServer()) {
            // Teacher 31 has a self-introduction and one review, so the profile shows both.
            server.signedIn("access-7", 7, "Mina", 3).teacher(31, "Mr. Kim", "Seoul", "Math", "Ask me anything")
                    .teacherReview(31, 501, "Quadratic equations", 5, "Clear steps, thanks");
            TeacherProfileActivity profile = openProfileFromFeed("access-7");
            // The self-introduction is shown wrapped in double quotes.
            assertEquals("\"Ask me anything\"", ((TextView) profile.findViewById(R.id.txtv_self_intro)).getText().toString());
            // The review is awaited on its own; find matches it only once it is shown.
            await(() -> text(profile, "Clear steps, thanks"), server.calls()::toString);

            profile.findViewById(R.id.btn_like).performClick();
            // Waits first for the server to record user 7's like, then for the button to show it.
            await(() -> server.teacherLikes(31).contains(7) ? true : null, server.calls()::toString);
            await(() -> profile.findViewById(R.id.btn_like).isSelected() ? true : null, () -> "not shown as liked");
            // Only the leading digit is checked, so any text after the count is allowed.
            assertTrue(((TextView) profile.findViewById(R.id.txtv_like_count)).getText().toString().startsWith("1"));
        }
    }

    @Test
    public void moreReviewsListsAllTheTeachersReviews() throws Exception {
        try (StubServer server = new StubServer()) {
            server.signedIn("access-7", 7, "Mina", 3).teacher(31, "Mr. Kim", "Seoul", "Math", "")
                    .teacherReview(31, 501, "Quadratic equations", 5, "Clear steps, thanks")
                    .teacherReview(31, 502, "Triangles", 4, "Fast answer");
            TeacherProfileActivity profile = openProfileFromFeed("access-7");
            // The more-reviews tap records an intent for the review list that carries the teacher
            // id.
            profile.findViewById(R.id.btn_more_review).performClick();
            Intent opened = shadowOf(profile).getNextStartedActivity();
            // With -1L as the default, a missing id fails the check.
            assertEquals(31L, opened.getLongExtra(TeacherReviewListActivity.BUNDLE_KEY_TEACHER_ID, -1L));
            TeacherReviewListActivity reviews = Robolectric.buildActivity(TeacherReviewListActivity.class, opened).setup().get();
            // Waits for one review, then expects the other to be shown as well.
            await(() -> find(reviews.getWindow().getDecorView(), "Fast answer"), server.calls()::toString);
            assertTrue(find(reviews.getWindow().getDecorView(), "Clear steps, thanks") != null);
        }
    }

    @Test
    public void rejectingALikedTeacherTakesTheLikeBack() throws Exception {
        try (StubServer server = new StubServer()) {
            server.signedIn("access-7", 7, "Mina", 3).teacher(31, "Mr. Kim", "Seoul", "Math", "");
            TeacherProfileActivity profile = openProfileFromFeed("access-7");
            profile.findViewById(R.id.btn_like).performClick();
            // The like must be in place before the reject, so that the rejection has a like to
            // take back.
            await(() -> profile.findViewById(R.id.btn_like).isSelected() ? true : null, server.calls()::toString);

            profile.findViewById(R.id.btn_reject).performClick();
            await(() -> profile.findViewById(R.id.btn_reject).isSelected() ? true : null, server.calls()::toString);
            // Rejecting clears the like both on the button and on the server.
            assertFalse(profile.findViewById(R.id.btn_like).isSelected());
            assertEquals(Set.of(), server.teacherLikes(31));
        }
    }

    @Test
    public void theProfileLinkOpensThatTeacherAndALinkWithoutANumberSaysSoAndCloses() throws Exception {
        try (StubServer server = new StubServer()) {
            server.signedIn("access-7", 7, "Mina", 3).teacher(31, "Mr. Kim", "Seoul", "Math", "");
            // Signs in inline, without openProfileFromFeed's locale preference, because no feed is
            // used here.
            Intent signIn = new Intent(Intent.ACTION_VIEW, Uri.parse("qandadir://notification")).setPackage(app.getPackageName());
            Robolectric.buildActivity(DeepLinkActivity.class, signIn).setup().get().authTokenManager.saveTokens("access-7", 3600L, "refresh");
            shadowOf(app).getNextStartedActivity();
            LoginTest.storeSignedInUser(app);
            TeacherProfileActivity profile = Robolectric.buildActivity(TeacherProfileActivity.class,
                    openedByLink("exampleapp://teacher.example/profile?teacherId=31")).setup().get();
            await(() -> text(profile, "Mr. Kim"), server.calls()::toString);

            TeacherProfileActivity wrong = Robolectric.buildActivity(TeacherProfileActivity.class,
                    openedByLink("exampleapp://teacher.example/profile?teacherId=kim")).setup().get();
            // A teacherId that is not a number finishes the activity already during setup, so no
            // await is needed.
            assertTrue(wrong.isFinishing());
            assertEquals(app.getString(R.string.error_occurred), ShadowToast.getTextOfLatestToast());
        }
    }

    /** The screen the app's link dispatcher opens for the address. */
    private Intent openedByLink(String address) {
        // The link is dispatched by DeepLinkActivity, and the profile intent it starts is taken
        // from the application's started queue.
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse(address)).setPackage(app.getPackageName());
        Robolectric.buildActivity(DeepLinkActivity.class, link).setup();
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals(TeacherProfileActivity.class.getName(), opened.getComponent().getClassName());
        return opened;
    }

    /** Signs in with the app in English (the feed tab shows the teacher feed), taps the first teacher's card. */
    private TeacherProfileActivity openProfileFromFeed(String accessToken) throws InterruptedException {
        // commit() writes synchronously, so the MainActivity built below already reads the en_US
        // locale.
        app.getSharedPreferences("LocalData_student", Context.MODE_PRIVATE).edit().putString("locale", "en_US").commit();
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("qandadir://notification")).setPackage(app.getPackageName());
        Robolectric.buildActivity(DeepLinkActivity.class, link).setup().get().authTokenManager.saveTokens(accessToken, 3600L, "refresh");
        shadowOf(app).getNextStartedActivity();
        LoginTest.storeSignedInUser(app);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // One idle lets the main screen run its pending startup work before the feed tab is
        // tapped.
        shadowOf(Looper.getMainLooper()).idle();
        main.findViewById(R.id.feedFragment).performClick();
        View card = await(() -> {
            RecyclerView list = main.findViewById(R.id.recv);
            // The list may not exist yet, so a missing recv view keeps await polling.
            for (int i = 0; list != null && i < list.getChildCount(); i++) {
                TextView name = list.getChildAt(i).findViewById(R.id.name);
                if (name != null && "Mr. Kim".contentEquals(name.getText())) return list.getChildAt(i);
            }
            return null;
        }, () -> "no teacher card");
        card.performClick();
        Intent opened = shadowOf(main).getNextStartedActivity();
        // The main screen may start other activities before the profile, so those intents are
        // skipped until the profile's.
        while (opened != null && !TeacherProfileActivity.class.getName().equals(opened.getComponent().getClassName())) {
            opened = shadowOf(main).getNextStartedActivity();
        }
        TeacherProfileActivity profile = Robolectric.buildActivity(TeacherProfileActivity.class, opened).setup().get();
        // The profile counts as ready once the teacher's name is shown.
        await(() -> text(profile, "Mr. Kim"), () -> "no profile");
        return profile;
    }

    private static View text(TeacherProfileActivity profile, String text) {
        return find(profile.getWindow().getDecorView(), text);
    }

    private static View find(View view, String text) {
        // A hidden view prunes its whole subtree, so text inside hidden views is never matched.
        if (!view.isShown()) return null;
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) return view;
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = find(group.getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** Runs the main looper until the value is there (30 s at most), and answers it. */
    private static <T> T await(Supplier<T> value, Supplier<String> state) throws InterruptedException {
        // Polls at most 1200 times, idling the main looper and sleeping 25 ms between reads; a
        // timeout fails with the state text.
        T result = null;
        for (int i = 0; i < 1200 && (result = value.get()) == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        if (result == null) throw new AssertionError("not reached: " + state.get());
        return result;
    }
}
