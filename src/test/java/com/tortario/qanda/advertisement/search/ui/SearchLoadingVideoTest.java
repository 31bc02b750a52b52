/*
 * Shows SearchLoadingVideoFragment over a SearchActivity for in-house VIDEO_CTA ads served by a
 * StubServer, each test with its own server and screen. One test serves an undecodable video and
 * checks the binding of title, label and stroke colour, that back is ignored, how the mute toggle
 * behaves after the failure, the close button, and the skip event found in DataLogActivity. Others
 * check that the call to action starts a view intent, that the countdown and the button row follow
 * a 2 s minimum on a playable silent clip, and that each tracking URL is called once. The last
 * sets a non-Korean locale, opens the ad-free sheet from the removal banner and checks that a
 * purchase there closes the page and reaches its listener. The shared await moves the main
 * looper's clock 25 ms per round, so timers, animations and player updates run while it waits.
 */
package com.tortario.qanda.advertisement.search.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.ui.StyledPlayerView;
import com.google.android.material.button.MaterialButton;
import com.tortario.ads.R;
import com.tortario.log.DataLogActivity;
import com.tortario.premium.ad.QandaAdFreeAdsBottomSheetFragment;
import com.tortario.qanda.HostTestRunner;
import com.tortario.qanda.advertisement.model.AdParcel;
import com.tortario.qanda.advertisement.model.AdScreen;
import com.tortario.qanda.advertisement.model.AdSupplyParcel;
import com.tortario.qanda.advertisement.model.AdType;
import com.tortario.qanda.advertisement.model.TrackingEventParcel;
import com.tortario.qanda.advertisement.model.VideoCtaMaterialParcel;
import com.tortario.qanda.baseapp.search.model.SearchSource;
import com.tortario.qanda.domain.advertisement.common.model.ScreenName;
import com.tortario.search.presentation.activity.SearchActivity;
import com.tortario.stub.StubServer;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.function.Supplier;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * The landscape video ad shown while a search loads (SearchLoadingVideoFragment), shown over the search screen as the
 * multi-search screen's showVideoFragment does for a video that is not portrait: newInstance(adType), then show.
 */
@RunWith(HostTestRunner.class)
public class SearchLoadingVideoTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void aVideoThatFailsToPlayLeavesTheButtonToTheResultOnAndBackDoesNotClose() throws Exception {
        try (StubServer server = new StubServer()) {
            SearchActivity screen = Robolectric.buildActivity(SearchActivity.class,
                    new Intent(app, SearchActivity.class).putExtra("search_source", new SearchSource.Result("42")))
                    .setup().get();
            // The video's address answers no video, so the player fails.
            server.route("GET /ads/602/video.mp4", request -> new StubServer.Reply(200,
                    "not a video".getBytes(StandardCharsets.UTF_8), "video/mp4"));
            // The button colour comes without its "#" (a mistake the binding mends).
            VideoCtaMaterialParcel video = new VideoCtaMaterialParcel(server.baseUrl() + "ads/602/video.mp4",
                    "https://example.com/class", "Math class", "A free first lesson", "Open", 5L, "1a2b3c", "#ffffff",
                    false, null, null, null);
            // The video material fills the seventh slot; the image and mediation slots stay null.
            AdParcel ad = new AdParcel(3, 602, "ad-602", "VIDEO_CTA", null, null, video, null);
            AdScreen adScreen = new AdScreen(new AdSupplyParcel(ad, "SEARCH_LOADING", "request-602", null),
                    ScreenName.SEARCH_LOADING, null);

            SearchLoadingVideoFragment page = SearchLoadingVideoFragment.Companion.newInstance(new AdType.InHouse(adScreen));
            page.showDialog(screen.getSupportFragmentManager());
            shadowOf(Looper.getMainLooper()).idle();
            View root = page.requireView();
            assertEquals("Math class", ((TextView) root.findViewById(R.id.title_text)).getText().toString());
            MaterialButton cta = root.findViewById(R.id.action_button);
            assertEquals("Open", cta.getText().toString());
            // The stroke colour is an ARGB int: "1a2b3c" read with full alpha gives 0xff1a2b3c.
            assertEquals(0xff1a2b3c, cta.getStrokeColor().getDefaultColor());
            View toResult = root.findViewById(R.id.close_button);
            // No video plays yet: the way to the result is open.
            assertTrue(toResult.isEnabled());

            // Back does not close the page.
            page.requireDialog().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
            page.requireDialog().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
            shadowOf(Looper.getMainLooper()).idle();
            // The page is still added after a full back press.
            assertTrue(page.isAdded());

            // The failed video counts as played: its mute toggle goes (and no longer switches the sound on), the button
            // stays on and closes the page.
            View mute = root.findViewById(R.id.mute_button);
            // The mute toggle disappearing is the sign that the player's failure was handled.
            await(() -> mute.getVisibility() == View.GONE ? Boolean.TRUE : null);
            // performClick runs the listener even on a GONE view, so this checks that the click no
            // longer selects the toggle.
            mute.performClick();
            shadowOf(Looper.getMainLooper()).idle();
            assertTrue(!mute.isSelected());
            // The close button stays enabled after the failure and still closes the page.
            assertTrue(toResult.isEnabled());
            toResult.performClick();
            shadowOf(Looper.getMainLooper()).idle();
            assertTrue(!page.isAdded());
            // The skip went to the app's event log, with the ad.
            DataLogActivity log = Robolectric.buildActivity(DataLogActivity.class).setup().get();
            ((EditText) log.findViewById(com.tortario.setting.R.id.editText)).setText("ad_skip_btn_click_v2");
            // The event name was typed into the log screen's text field first; only rows laid out
            // as children are read below, so the matching row must be among them.
            RecyclerView rows = log.findViewById(com.tortario.setting.R.id.recyclerView);
            // Scans the row texts on each round and returns the first that contains the event
            // name; null keeps the polling going while the list fills.
            String row = await(() -> {
                for (int i = 0; i < rows.getChildCount(); i++) {
                    String text = ((TextView) rows.getChildAt(i).findViewById(com.tortario.setting.R.id.textView)).getText().toString();
                    if (text.contains("ad_skip_btn_click_v2")) return text;
                }
                return null;
            });
            // The row text is the assertion message, so a failure shows what was logged.
            assertTrue(row, row.contains("ad_uuid=ad-602"));
        }
    }

    @Test
    public void aTapOnTheCallToActionOpensTheAdsLink() throws Exception {
        try (StubServer server = new StubServer()) {
            SearchActivity screen = Robolectric.buildActivity(SearchActivity.class,
                    new Intent(app, SearchActivity.class).putExtra("search_source", new SearchSource.Result("42")))
                    .setup().get();
            // No route is set for this video's path; the test only needs the call-to-action
            // button.
            VideoCtaMaterialParcel video = new VideoCtaMaterialParcel(server.baseUrl() + "ads/603/video.mp4",
                    "https://example.com/class", "Math class", "", "Open", 5L, null, null, false, null, null, null);
            AdParcel ad = new AdParcel(3, 603, "ad-603", "VIDEO_CTA", null, null, video, null);
            AdScreen adScreen = new AdScreen(new AdSupplyParcel(ad, "SEARCH_LOADING", "request-603", null),
                    ScreenName.SEARCH_LOADING, null);
            SearchLoadingVideoFragment page = SearchLoadingVideoFragment.Companion.newInstance(new AdType.InHouse(adScreen));
            page.showDialog(screen.getSupportFragmentManager());
            shadowOf(Looper.getMainLooper()).idle();

            // The click sends the ad's link to the system as a view intent.
            page.requireView().findViewById(R.id.action_button).performClick();
            // getNextStartedActivity returns null until an activity is started, so it is polled,
            // and each call takes the intent it returns off Robolectric's queue.
            Intent opened = await(() -> shadowOf(app).getNextStartedActivity());
            assertEquals(Intent.ACTION_VIEW, opened.getAction());
            assertEquals("https://example.com/class", opened.getDataString());
        }
    }

    @Test
    public void theCountdownShowsTheSecondsLeftOfTheMinimumViewingTime() throws Exception {
        try (StubServer server = new StubServer()) {
            SearchActivity screen = Robolectric.buildActivity(SearchActivity.class,
                    new Intent(app, SearchActivity.class).putExtra("search_source", new SearchSource.Result("42")))
                    .setup().get();
            // An 8 s clip (constant-bitrate MPEG audio frames of silence), watched for 2 s at least.
            byte[] clip = new byte[306 * 417];
            for (int frame = 0; frame < 306; frame++) {
                clip[frame * 417] = (byte) 0xff;
                clip[frame * 417 + 1] = (byte) 0xfb;
                clip[frame * 417 + 2] = (byte) 0x90;
            }
            // The same silent clip as in the portrait test, served as audio/mpeg so the player can
            // read it.
            server.route("GET /ads/605/video.mp3", request -> new StubServer.Reply(200, clip, "audio/mpeg"));
            // A 2 s minimum: the countdown starts at "2" and reaches "1" partway through.
            VideoCtaMaterialParcel video = new VideoCtaMaterialParcel(server.baseUrl() + "ads/605/video.mp3",
                    "https://example.com/class", "Math class", "", "Open", 2L, null, null, false, null, null, null);
            AdParcel ad = new AdParcel(3, 605, "ad-605", "VIDEO_CTA", null, null, video, null);
            AdScreen adScreen = new AdScreen(new AdSupplyParcel(ad, "SEARCH_LOADING", "request-605", null),
                    ScreenName.SEARCH_LOADING, null);
            SearchLoadingVideoFragment page = SearchLoadingVideoFragment.Companion.newInstance(new AdType.InHouse(adScreen));
            page.showDialog(screen.getSupportFragmentManager());
            shadowOf(Looper.getMainLooper()).idle();
            View root = page.requireView();
            Player player = ((StyledPlayerView) root.findViewById(R.id.video_player)).getPlayer();
            TextView countdown = root.findViewById(R.id.countdown_text);
            View toResult = root.findViewById(R.id.close_button);

            // The countdown starts at the whole minimum, then shows 1 in its last second, the result still closed.
            await(() -> "2".contentEquals(countdown.getText()) ? Boolean.TRUE : null);
            // Needing a position past 1100 ms keeps a "1" seen too early from passing the check.
            await(() -> player.getCurrentPosition() > 1100 && "1".contentEquals(countdown.getText()) ? Boolean.TRUE : null);
            // Before the minimum the close button is disabled and its row is GONE.
            assertTrue(!toResult.isEnabled());
            View buttons = root.findViewById(R.id.button_row);
            assertEquals(View.GONE, buttons.getVisibility());
            // Once the minimum has played, the countdown goes and the way to the result opens (its row slides in from
            // below), the video still playing.
            await(() -> countdown.getVisibility() == View.GONE && toResult.isEnabled() ? Boolean.TRUE : null);
            // A translationY of 0 means the row's slide up from below has ended; the moving clock
            // is what lets that animation run.
            await(() -> buttons.getVisibility() == View.VISIBLE && buttons.getTranslationY() == 0f ? Boolean.TRUE : null);
            // The way opened at 2000 ms or later, and the player is still READY on the longer
            // clip.
            assertTrue(player.getCurrentPosition() >= 2000 && player.getPlaybackState() == Player.STATE_READY);
        }
    }

    @Test
    public void aVideoAdsTrackingEventsAreReportedOnceEachAsItPlays() throws Exception {
        try (StubServer server = new StubServer()) {
            SearchActivity screen = Robolectric.buildActivity(SearchActivity.class,
                    new Intent(app, SearchActivity.class).putExtra("search_source", new SearchSource.Result("42")))
                    .setup().get();
            // An 8 s clip (constant-bitrate MPEG audio frames of silence).
            byte[] clip = new byte[306 * 417];
            for (int frame = 0; frame < 306; frame++) {
                clip[frame * 417] = (byte) 0xff;
                clip[frame * 417 + 1] = (byte) 0xfb;
                clip[frame * 417 + 2] = (byte) 0x90;
            }
            server.route("GET /ads/606/video.mp3", request -> new StubServer.Reply(200, clip, "audio/mpeg"));
            // The VAST ad's tracking events, as the DigitalCamp loader makes them.
            java.util.List<TrackingEventParcel> events = new java.util.ArrayList<>();
            // Each tracking event has a name, a null second field and a URL on the stub server, so
            // its call shows up in server.calls().
            events.add(new TrackingEventParcel("start", null, server.baseUrl() + "track/606/start"));
            events.add(new TrackingEventParcel("firstQuartile", null, server.baseUrl() + "track/606/first-quartile"));
            VideoCtaMaterialParcel video = new VideoCtaMaterialParcel(server.baseUrl() + "ads/606/video.mp3",
                    "https://example.com/class", "Math class", "", "Open", 2L, null, null, false, null, null, events);
            AdParcel ad = new AdParcel(3, 606, "ad-606", "VIDEO_CTA", null, null, video, null);
            AdScreen adScreen = new AdScreen(new AdSupplyParcel(ad, "SEARCH_LOADING", "request-606", null),
                    ScreenName.SEARCH_LOADING, null);
            SearchLoadingVideoFragment page = SearchLoadingVideoFragment.Companion.newInstance(new AdType.InHouse(adScreen));
            page.showDialog(screen.getSupportFragmentManager());
            shadowOf(Looper.getMainLooper()).idle();
            Player player = ((StyledPlayerView) page.requireView().findViewById(R.id.video_player)).getPlayer();

            // The start goes out when the video plays, the first quarter once a quarter of it has played.
            await(() -> server.calls().contains("GET /track/606/start") ? Boolean.TRUE : null);
            // The start must be called first; the first quartile follows once a quarter of the
            // clip has played.
            await(() -> server.calls().contains("GET /track/606/first-quartile") ? Boolean.TRUE : null);
            // A quarter of the 8 s clip is 2 s, so the first-quartile call comes no earlier than
            // position 2000.
            assertTrue(player.getCurrentPosition() >= 2000);
            // Each went out once, though the position is read every 16 ms.
            await(() -> player.getCurrentPosition() > 3000 ? Boolean.TRUE : null);
            // Counting after 3000 ms leaves a further second of position reads, about 60 at 16 ms
            // each, that must not call either URL again.
            assertEquals(1, server.calls().stream().filter("GET /track/606/start"::equals).count());
            assertEquals(1, server.calls().stream().filter("GET /track/606/first-quartile"::equals).count());
        }
    }

    @Test
    public void anAdFreeUsersRemovalBannerOpensTheAdFreeSheetWhosePurchaseClosesThePage() throws Exception {
        try (StubServer server = new StubServer()) {
            // Outside Korea the premium offer is the ad-free one.
            app.getSharedPreferences("LocalData_student", Context.MODE_PRIVATE).edit().putString("locale", "vi_VN").commit();
            // commit() writes the "vi_VN" locale synchronously, so it is stored before the
            // activity is built.
            SearchActivity screen = Robolectric.buildActivity(SearchActivity.class,
                    new Intent(app, SearchActivity.class).putExtra("search_source", new SearchSource.Result("42")))
                    .setup().get();
            VideoCtaMaterialParcel video = new VideoCtaMaterialParcel(server.baseUrl() + "ads/607/video.mp4",
                    "https://example.com/class", "Math class", "", "Open", 5L, null, null, false, null, null, null);
            AdParcel ad = new AdParcel(3, 607, "ad-607", "VIDEO_CTA", null, null, video, null);
            AdScreen adScreen = new AdScreen(new AdSupplyParcel(ad, "SEARCH_LOADING", "request-607", null),
                    ScreenName.SEARCH_LOADING, null);
            SearchLoadingVideoFragment page = SearchLoadingVideoFragment.Companion.newInstance(new AdType.InHouse(adScreen));
            // A one-element array gives the lambda a flag it can set, since captured locals must
            // be effectively final.
            boolean[] purchased = {false};
            // The listener is a Kotlin function returning Unit, so the Java lambda has to return
            // Unit.INSTANCE.
            page.setOnPurchasedListener(() -> { purchased[0] = true; return kotlin.Unit.INSTANCE; });
            page.showDialog(screen.getSupportFragmentManager());
            shadowOf(Looper.getMainLooper()).idle();

            // The removal banner opens the ad-free sheet on the activity's fragment manager.
            page.requireView().findViewById(R.id.ads_removal_button).performClick();
            // The sheet has no known tag here, so it is found by scanning the shown fragments for
            // its class.
            QandaAdFreeAdsBottomSheetFragment sheet = await(() -> {
                for (Fragment shown : screen.getSupportFragmentManager().getFragments()) {
                    if (shown instanceof QandaAdFreeAdsBottomSheetFragment) return (QandaAdFreeAdsBottomSheetFragment) shown;
                }
                return null;
            });
            // A purchase in the sheet closes the page and tells its opener.
            sheet.getOnPurchasedListener().invoke();
            // Invoking the sheet's purchase listener by hand stands for a completed purchase, and
            // the idle lets the page's removal commit.
            shadowOf(Looper.getMainLooper()).idle();
            assertTrue(!page.isAdded());
            // The flag proves the page passed the purchase on to the listener set before it was
            // shown.
            assertTrue(purchased[0]);
        }
    }

    /** Runs the main looper, its clock on, until the value is there (40 s at most: the CI machine is busy), and answers it. */
    private static <T> T await(Supplier<T> value) throws InterruptedException {
        T result = null;
        // 1600 rounds of 25 ms give 40 s both of looper time and of real sleep.
        for (int i = 0; i < 1600 && (result = value.get()) == null; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(25));
            Thread.sleep(25);
        }
        if (result == null) throw new AssertionError("timed out");
        return result;
    }
}
