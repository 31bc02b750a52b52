/*
 * Drives the video player on the host against a StubServer. Each test seeds a signed-in user and
 * one or more videos, then opens PlayerActivity by routing a qandadir link through
 * DeepLinkActivity. It then polls views, the ExoPlayer instance or the server's call log until the
 * asynchronous loads land. The open helper signs in before it follows the link. Every wait goes
 * through await, which advances the main looper's clock and also lets real time pass, so both
 * server replies and the player's scheduled work can arrive.
 */
package com.tortario.qanda.player.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.CheckedTextView;
import android.widget.TextView;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.ui.StyledPlayerView;
import com.tortario.login.ui.LoginTest;
import com.tortario.qanda.HostTestRunner;
import com.tortario.qanda.R;
import com.tortario.qanda.baseapp.ui.dialog.PlayerRecommendDialog;
import com.tortario.qanda.deeplink.ui.DeepLinkActivity;
import com.tortario.stub.StubServer;
import java.util.function.Supplier;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** The video player (PlayerActivity), as the home's concept-video link qandadir://contents/player/{videoId} opens it. */
@RunWith(HostTestRunner.class)
public class PlayerActivityTest {

    /**
     * Robolectric's application, used to read the intents it starts and to limit links to the
     * app's own package.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void theLinkOpensTheVideoWithItsCountsAndStreamsIt() throws Exception {
        try (StubServer server = new StubServer()) {
            // Seeds user 7 and video v-31; its last two numbers come back as the like and comment
            // counts, 10 and 4 in the assertions below.
            server.signedIn("access-7", 7, "Mina", 3).kiriVideo("v-31", "Quadratic equations", 10, 4);
            PlayerActivity player = open("v-31");

            CheckedTextView likes = player.findViewById(R.id.checkedOption);
            // The counts arrive asynchronously, so the lambda returns null until the text reads
            // 10, which keeps await looping.
            assertNotNull("the video's likes", await(() -> "10".contentEquals(likes.getText()) ? likes : null));
            TextView comments = player.findViewById(R.id.hintText);
            assertNotNull(await(() -> "4".contentEquals(comments.getText()) ? comments : null));
            // This checks that the media request reached the server, by polling its call log
            // rather than any view.
            assertNotNull("the player streams the video its license names",
                    await(() -> server.calls().contains("GET /media/video-v-31.m3u8") ? Boolean.TRUE : null));
        }
    }

    @Test
    public void aLikeCountsTheUsersLikeOnceAndTakesItBack() throws Exception {
        try (StubServer server = new StubServer()) {
            server.signedIn("access-7", 7, "Mina", 3).kiriVideo("v-32", "Vectors", 10, 0);
            PlayerActivity player = open("v-32");
            CheckedTextView like = player.findViewById(R.id.checkedOption);
            assertNotNull(await(() -> "10".contentEquals(like.getText()) ? like : null));

            // The click updates the count on screen at once, 10 to 11, so this assertion does not
            // wait for the server.
            like.performClick();
            assertEquals("11", like.getText().toString());
            // The PUT goes out later on another thread, so it is polled.
            assertNotNull(await(() -> server.calls().contains("PUT /video/v-32/like/") ? Boolean.TRUE : null));
            // A second click takes the like back, and the count falls from 11 to 10, so a like is
            // counted only once.
            like.performClick();
            assertEquals("10", like.getText().toString());
        }
    }

    @Test
    public void theControllerShowsItsSpinnerWhileTheStreamBuffers() throws Exception {
        try (StubServer server = new StubServer()) {
            server.signedIn("access-7", 7, "Mina", 3).kiriVideo("v-33", "Limits", 10, 0);
            PlayerActivity player = open("v-33");
            StyledPlayerView view = player.findViewById(R.id.playerView);
            // The player is attached to the view only after setup has run, so getPlayer is polled
            // until it is non-null.
            Player exo = await(view::getPlayer);
            View spinner = player.findViewById(R.id.progress_circular);
            // This is checked before the rebuffer, so a later VISIBLE can only come from the
            // buffering state.
            assertEquals("no spinner yet", View.GONE, spinner.getVisibility());

            // the stream is stopped and loaded again: the player buffers
            exo.stop();
            exo.prepare();
            assertNotNull("the player's state listener shows the spinner while buffering",
                    await(() -> spinner.getVisibility() == View.VISIBLE ? spinner : null));
        }
    }

    @Test
    public void theVideosTitleChannelAndIndexShowAndAnIndexTimeSeeksThere() throws Exception {
        try (StubServer server = new StubServer()) {
            // Adds one index entry at 00:00:01 for v-34, labelled The slope; it becomes the only
            // clickable span in the index text.
            server.signedIn("access-7", 7, "Mina", 3).kiriVideo("v-34", "Derivatives", 10, 0)
                    .kiriVideoIndex("v-34", "00:00:01", "The slope");
            PlayerActivity player = open("v-34");
            // The title shows in the view with id errorText; these ids do not match their content,
            // so follow the asserted text.
            TextView title = player.findViewById(R.id.errorText);
            assertNotNull("the video's title", await(() -> "Derivatives".contentEquals(title.getText()) ? title : null));
            assertEquals("Math channel", ((TextView) player.findViewById(R.id.descriptionText)).getText().toString());
            TextView index = player.findViewById(R.id.durationText);
            // Worked case: the seeded 00:00:01 is shown as 00:01.
            assertEquals("the zero hour is dropped", "00:01 The slope", index.getText().toString());

            // Clicking the first ClickableSpan seeks to the entry's time, one second, which reads
            // back as 1000 ms.
            Player exo = await(((StyledPlayerView) player.findViewById(R.id.playerView))::getPlayer);
            ((Spanned) index.getText()).getSpans(0, index.length(), ClickableSpan.class)[0].onClick(index);
            assertEquals(1000, exo.getCurrentPosition());
            // The log request is sent off the main thread, so it is polled.
            assertNotNull("the tapped entry is logged",
                    await(() -> server.calls().contains("GET /video/index/0/log/") ? Boolean.TRUE : null));
        }
    }

    @Test
    public void atTheVideosEndInLandscapeTheSheetOffersTheRelatedVideoWhichOpens() throws Exception {
        try (StubServer server = new StubServer()) {
            // v-36 is a second video, the one offered as related to v-35, as the episode count of
            // one and the title Areas below show.
            server.signedIn("access-7", 7, "Mina", 3).kiriVideo("v-35", "Integrals", 10, 0).kiriVideo("v-36", "Areas", 3, 0);
            PlayerActivity player = open("v-35");
            androidx.recyclerview.widget.RecyclerView episodes = player.findViewById(R.id.episodeRecycler);
            // A count of 1 marks the related list as loaded.
            assertNotNull("the related videos are loaded", await(() -> episodes.getAdapter().getItemCount() == 1 ? episodes : null));
            await(((StyledPlayerView) player.findViewById(R.id.playerView))::getPlayer);
            // The sheet is expected when the video ends in landscape, so the orientation is set
            // before the end is reported.
            player.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            // The stand-in's stream does not play to its end here: the player's listener is told the end as the player would.
            new PlayerActivityPlaybackListener(player).onPlaybackStateChanged(Player.STATE_ENDED);
            // The sheet is added as a fragment, so the fragment manager is scanned until one of
            // its fragments is a PlayerRecommendDialog.
            PlayerRecommendDialog sheet = await(() -> player.getSupportFragmentManager().getFragments().stream()
                    .filter(f -> f instanceof PlayerRecommendDialog).map(f -> (PlayerRecommendDialog) f).findFirst().orElse(null));
            assertNotNull("the ended video shows the recommendation sheet", sheet);
            // The sheet's view is inflated after the fragment is added, so a null view keeps await
            // waiting.
            TextView related = await(() -> sheet.getView() == null ? null : sheet.getView().findViewById(R.id.recommend_item_title));
            assertNotNull("the sheet lists the related video", related);
            assertEquals("Areas", related.getText().toString());

            ((View) related.getParent()).performClick();
            // The click starts a new activity from the player, and its intent carries the related
            // id under videoId.
            Intent opened = shadowOf(player).getNextStartedActivity();
            assertEquals("v-36", opened.getStringExtra("videoId"));
        }
    }

    @Test
    public void backInReverseLandscapeTurnsThePlayerToPortraitAndStays() throws Exception {
        try (StubServer server = new StubServer()) {
            server.signedIn("access-7", 7, "Mina", 3).kiriVideo("v-37", "Matrices", 10, 0);
            PlayerActivity player = open("v-37");
            await(((StyledPlayerView) player.findViewById(R.id.playerView))::getPlayer);
            // Reverse landscape is the second landscape orientation; back pressed in it must not
            // close the screen.
            player.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE);

            player.onBackPressed();
            // Instead of finishing, the player asks for portrait.
            assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, player.getRequestedOrientation());
            assertFalse("the player stays open", player.isFinishing());
        }
    }

    /** Signs in, follows the link through the app's deep-link screen and opens the screen it starts. */
    private PlayerActivity open(String videoId) throws InterruptedException {
        // A first DeepLinkActivity on a notification link is built only to reach its
        // authTokenManager and save an access token valid for 3600 seconds.
        Robolectric.buildActivity(DeepLinkActivity.class, link("qandadir://notification")).setup().get()
                .authTokenManager.saveTokens("access-7", 3600L, "refresh");
        // Drains the intent that first activity started, so the next read returns the intent
        // started by the player link.
        shadowOf(app).getNextStartedActivity();
        LoginTest.storeSignedInUser(app);
        // DeepLinkActivity starts the player through the application; building PlayerActivity from
        // that same intent keeps its extras.
        Robolectric.buildActivity(DeepLinkActivity.class, link("qandadir://contents/player/" + videoId)).setup();
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals(PlayerActivity.class.getName(), opened.getComponent().getClassName());
        return Robolectric.buildActivity(PlayerActivity.class, opened).setup().get();
    }

    private Intent link(String uri) {
        // Setting the package keeps the link from resolving to other apps.
        return new Intent(Intent.ACTION_VIEW, Uri.parse(uri)).setPackage(app.getPackageName());
    }

    /** Runs the main looper (and the app's clock, which the player's thread schedules on) until the value is there. */
    private static <T> T await(Supplier<T> value) throws InterruptedException {
        T result = null;
        // Up to 1200 rounds; each advances the main looper's clock 25 ms and sleeps 25 ms of real
        // time so background threads make progress, about 30 s of real time at most.
        for (int i = 0; i < 1200 && (result = value.get()) == null; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(25));
            Thread.sleep(25);
        }
        // Returns null on timeout, which callers that assert the value turn into a failure.
        return result;
    }
}
