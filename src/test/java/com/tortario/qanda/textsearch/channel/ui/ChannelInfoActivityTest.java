/*
 * Drives the channel screen end to end against a StubServer. Each test seeds a signed-in user, and
 * the first also seeds a channel with one video and one book. open then follows the channel link
 * through the app's deep-link screen and builds ChannelInfoActivity from the Intent that screen
 * starts. Pages load asynchronously, so every check goes through await, which pumps the main
 * looper until a supplier returns non-null. view and text find a tab fragment's view and a
 * TextView by its shown text for those suppliers.
 */
package com.tortario.qanda.textsearch.channel.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.fragment.app.Fragment;
import androidx.viewpager2.widget.ViewPager2;
import com.google.android.material.tabs.TabLayout;
import com.tortario.login.ui.LoginTest;
import com.tortario.qanda.HostTestRunner;
import com.tortario.qanda.R;
import com.tortario.qanda.deeplink.ui.DeepLinkActivity;
import com.tortario.qanda.textsearch.channel.book.ui.ChannelBookFragment;
import com.tortario.qanda.textsearch.channel.home.ui.ChannelHomeFragment;
import com.tortario.qanda.textsearch.channel.video.ui.ChannelVideoFragment;
import com.tortario.stub.StubServer;
import java.util.function.Supplier;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * The channel screen (ChannelInfoActivity), as its link https://app.example/api/v1/deeplinks/channel_info/{channelId}
 * opens it: the home tab shows the channel and its popular contents, the video and book tabs list its contents; a
 * channel the server does not know shows the home's network error.
 */
@RunWith(HostTestRunner.class)
public class ChannelInfoActivityTest {

    /**
     * Robolectric's application; it reads started activities app-wide and scopes the deep-link
     * intents to this package.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void theLinkOpensTheChannelWithItsHomeVideoAndBookTabs() throws Exception {
        try (StubServer server = new StubServer()) {
            // Seeds the channel under id 12, the id the link below carries, so each tab has the
            // content its assertions look for.
            server.signedIn("access-7", 7, "Mina", 3).contentChannel(12, "Math channel", "Quadratic equations", "Vectors book");
            ChannelInfoActivity channel = open(12);
            TabLayout tabs = channel.findViewById(R.id.tab_layout);
            // The pager has three tabs, and index 1 must carry the video tab's label, which
            // matches pager item 1 being ChannelVideoFragment below.
            assertEquals(3, tabs.getTabCount());
            assertEquals("영상", String.valueOf(tabs.getTabAt(1).getText()));

            View home = await(() -> view(channel, ChannelHomeFragment.class));
            TextView name = home.findViewById(R.id.channel_name);
            // The name only arrives after the channel request returns, so it is polled rather than
            // read once; the same view is reused across polls.
            assertNotNull(await(() -> "Math channel".contentEquals(name.getText()) ? name : null));
            assertEquals("Tortario", ((TextView) home.findViewById(R.id.company_name)).getText().toString());
            // Searches the whole popular list subtree by shown text, so the check does not depend
            // on the row layout's view ids.
            assertNotNull("the popular video", await(() -> text(home.findViewById(R.id.popular_video_list), "Quadratic equations")));

            ViewPager2 pager = channel.findViewById(R.id.view_pager);
            // Jumps to the page without a smooth scroll; ViewPager2 creates page fragments lazily,
            // so the fragment's view is awaited before searching it.
            pager.setCurrentItem(1, false);
            View videos = await(() -> view(channel, ChannelVideoFragment.class));
            assertNotNull("the channel's video", await(() -> text(videos, "Quadratic equations")));

            pager.setCurrentItem(2, false);
            View books = await(() -> view(channel, ChannelBookFragment.class));
            assertNotNull("the channel's concept book", await(() -> text(books, "Vectors book")));
        }
    }

    @Test
    public void aChannelTheServerDoesNotKnowShowsTheNetworkError() throws Exception {
        try (StubServer server = new StubServer()) {
            server.signedIn("access-7", 7, "Mina", 3);
            // The stub was never given channel 404, so the channel request fails and the home tab
            // must turn its error view visible.
            ChannelInfoActivity channel = open(404);
            View home = await(() -> view(channel, ChannelHomeFragment.class));
            View error = home.findViewById(R.id.error);
            assertNotNull(await(() -> error.getVisibility() == View.VISIBLE ? error : null));
        }
    }

    @Test
    public void aLinkWhoseChannelIdIsNotANumberOpensTheScreenWithoutAChannel() throws Exception {
        try (StubServer server = new StubServer()) {
            server.signedIn("access-7", 7, "Mina", 3);
            // A non-numeric id still goes through the same deep-link path; the screen opens, but
            // its channel id falls back to -1.
            ChannelInfoActivity channel = open("math");
            assertEquals("no channel, as a link without an id", Integer.valueOf(-1), channel.getChannelId());
        }
    }

    private ChannelInfoActivity open(int channelId) throws InterruptedException {
        // Numeric ids are only formatted into the link; the String overload does all the work.
        return open(String.valueOf(channelId));
    }

    /** Signs in, follows the channel's link through the app's deep-link screen and opens the channel it starts. */
    private ChannelInfoActivity open(String channelId) throws InterruptedException {
        // A first deep-link screen is built only to reach its authTokenManager and save a token
        // valid for 3600 seconds. The activity it starts is drained so that the later lookup sees
        // only what the channel link starts.
        Robolectric.buildActivity(DeepLinkActivity.class, link("qandadir://notification")).setup().get()
                .authTokenManager.saveTokens("access-7", 3600L, "refresh");
        shadowOf(app).getNextStartedActivity();
        LoginTest.storeSignedInUser(app);
        DeepLinkActivity deepLink = Robolectric.buildActivity(DeepLinkActivity.class,
                link("https://app.example/api/v1/deeplinks/channel_info/" + channelId)).setup().get();
        // The deep-link screen may start other activities, or start the channel only later. Each
        // poll therefore drains its started intents and answers the first one aimed at
        // ChannelInfoActivity, skipping intents without a component.
        Intent opened = await(() -> {
            Intent started;
            while ((started = shadowOf(deepLink).getNextStartedActivity()) != null) {
                if (started.getComponent() != null
                        && ChannelInfoActivity.class.getName().equals(started.getComponent().getClassName())) return started;
            }
            return null;
        });
        // Builds the channel screen from the captured Intent, so it gets whatever extras the
        // deep-link screen put in.
        return Robolectric.buildActivity(ChannelInfoActivity.class, opened).setup().get();
    }

    private Intent link(String uri) {
        // setPackage keeps the VIEW intent resolving within this app.
        return new Intent(Intent.ACTION_VIEW, Uri.parse(uri)).setPackage(app.getPackageName());
    }

    /** The view of the activity's tab fragment of that class, once the pager has made it. */
    private static View view(ChannelInfoActivity channel, Class<? extends Fragment> tab) {
        // Answers null while the fragment is not attached or has no view yet, which keeps await
        // polling; the first matching fragment wins.
        for (Fragment fragment : channel.getSupportFragmentManager().getFragments()) {
            if (tab.isInstance(fragment) && fragment.getView() != null) return fragment.getView();
        }
        return null;
    }

    /** The text view under the root that shows that text. */
    private static TextView text(View root, String value) {
        // Depth-first search where a TextView matches only on exactly equal text. Children are
        // visited in order and the first match returns at once, so the earliest match in child
        // order is answered.
        if (root instanceof TextView && value.contentEquals(((TextView) root).getText())) return (TextView) root;
        if (root instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                TextView found = text(group.getChildAt(i), value);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** Runs the main looper until the value is there (30 s at most), and answers it. */
    private static <T> T await(Supplier<T> value) throws InterruptedException {
        T result = null;
        // The supplier is tried before each round, so a value already present returns without
        // idling. 1200 rounds of a 25 ms sleep give the time bound.
        for (int i = 0; i < 1200 && (result = value.get()) == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        // On timeout the test fails here instead of handing null back to the caller.
        assertNotNull("not reached in time", result);
        return result;
    }
}
