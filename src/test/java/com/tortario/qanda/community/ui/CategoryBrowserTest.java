/*
 * Checks CategoryActivity in select mode, and the community feed's link into it, against a
 * StubServer holding two posts: one with topic "free" and one with topic "study". The tests check
 * the exact subject and topic rows, check that choosing a topic shows only that topic's posts, and
 * check that a failed subjects request shows an error view whose retry fills the list. The waiting
 * and view search come from CommunityTest. Its await keeps polling until its supplier returns
 * non-null, returns that value, and on timeout reports the second supplier's text. That is why
 * conditions here are written as "x ? true : null".
 */
package com.tortario.qanda.community.ui;

import static com.tortario.qanda.community.ui.CommunityTest.await;
import static com.tortario.qanda.community.ui.CommunityTest.texts;
import static com.tortario.qanda.community.ui.CommunityTest.viewWithText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import com.tortario.login.ui.LoginTest;
import com.tortario.qanda.HostTestRunner;
import com.tortario.qanda.community.R;
import com.tortario.qanda.community.ui.activity.CategoryActivity;
import com.tortario.qanda.community.ui.activity.CommunityMainActivity;
import android.app.Activity;
import android.widget.TextView;
import com.tortario.qanda.deeplink.ui.DeepLinkActivity;
import com.tortario.stub.StubServer;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowChoreographer;

/** The community's category browser: the server's subjects and topics, and a chosen one's posts. */
@RunWith(HostTestRunner.class)
@Config(qualifiers = "w360dp-h2000dp")
public class CategoryBrowserTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void theBrowserListsTheSubjectsAndTopicsAndAChosenTopicShowsItsPosts() throws Exception {
        try (StubServer server = new StubServer()) {
            server.signedIn("access-7", 7, "Mina", 8)
                    .communityPost("p-1", 21, null, "Who else likes fractions?", "free", null)
                    .communityPost("p-2", 22, null, "Make a study plan with me", "study", null);
            signIn("access-7");
            ShadowChoreographer.setPaused(true);
            Intent intent = new Intent(app, CategoryActivity.class).putExtra("isSelectPage", true);
            CategoryActivity browser = Robolectric.buildActivity(CategoryActivity.class, intent).setup().get();
            View list = browser.findViewById(R.id.recyclerView);
            // Waits until the "Study" row appears; on timeout the message shows the list's texts
            // and the server calls.
            await(() -> viewWithText(list, "Study"), () -> String.join("|", texts(list)) + " " + server.calls());
            // Section headers and their entries come in this order; "free" and "study" appear as
            // "Free talk" and "Study".
            assertEquals(List.of("Subjects", "Math", "English", "Topics", "Free talk", "Study", "Solve together"), texts(list));

            ((View) viewWithText(list, "Study").getParent()).performClick();
            View root = browser.getWindow().getDecorView();
            await(() -> viewWithText(root, "Make a study plan with me"), () -> String.join("|", texts(root)) + " " + server.calls());
            // The post in the other topic ("free") must not be shown.
            assertFalse(texts(root).contains("Who else likes fractions?"));
        }
    }

    @Test
    public void aFailedLoadShowsTheErrorViewAndRetryListsTheSubjectsAndTopics() throws Exception {
        try (StubServer server = new StubServer()) {
            // The subjects request fails until the stub is turned back on.
            server.signedIn("access-7", 7, "Mina", 8).down("GET /lounge-service/interests/subjects/", true);
            signIn("access-7");
            ShadowChoreographer.setPaused(true);
            Intent intent = new Intent(app, CategoryActivity.class).putExtra("isSelectPage", true);
            CategoryActivity browser = Robolectric.buildActivity(CategoryActivity.class, intent).setup().get();
            View list = browser.findViewById(R.id.recyclerView);
            View error = browser.findViewById(R.id.layoutError);
            await(() -> error.isShown() ? true : null, () -> String.join("|", texts(list)) + " " + server.calls());

            // Re-enables the request before retrying, so the retry succeeds and the error view is
            // hidden again.
            server.down("GET /lounge-service/interests/subjects/", false);
            error.findViewById(R.id.retry_button).performClick();
            await(() -> viewWithText(list, "Study"), () -> String.join("|", texts(list)) + " " + server.calls());
            assertEquals(View.GONE, error.getVisibility());
        }
    }

    @Test
    public void aPostsTopicInTheFeedOpensThatTopicsPageWithItsPosts() throws Exception {
        try (StubServer server = new StubServer()) {
            server.signedIn("access-7", 7, "Mina", 8)
                    .communityPost("p-1", 21, null, "Who else likes fractions?", "free", null)
                    .communityPost("p-2", 22, null, "Make a study plan with me", "study", null);
            signIn("access-7");
            ShadowChoreographer.setPaused(true);
            Activity community = Robolectric.buildActivity(CommunityMainActivity.class).setup().get();
            View post = await(() -> viewWithText(community.getWindow().getDecorView(), "Make a study plan with me"),
                    () -> String.join("|", texts(community.getWindow().getDecorView())) + " " + server.calls());
            View row = post;
            while (row.findViewById(R.id.topicTextView) == null) row = (View) row.getParent();
            TextView topic = row.findViewById(R.id.topicTextView);
            assertEquals("Study", topic.getText().toString());
            topic.performClick();

            // The topic label opens CategoryActivity; building it from that exact intent checks
            // which extras it carries.
            Intent opened = shadowOf(community).getNextStartedActivity();
            assertEquals(CategoryActivity.class.getName(), opened.getComponent().getClassName());
            CategoryActivity page = Robolectric.buildActivity(CategoryActivity.class, opened).setup().get();
            View root = page.getWindow().getDecorView();
            await(() -> viewWithText(root, "Make a study plan with me"), () -> String.join("|", texts(root)) + " " + server.calls());
            // The page's emptyText view shows the topic name, and only the post in that topic is
            // listed.
            assertEquals("Study", ((TextView) page.findViewById(R.id.emptyText)).getText().toString());
            assertFalse(texts(root).contains("Who else likes fractions?"));
        }
    }

    private void signIn(String accessToken) throws InterruptedException {
        // Same sign-in as in the other tests: the launch only provides the token manager, and the
        // activity it starts is drained.
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("qandadir://notification")).setPackage(app.getPackageName());
        Robolectric.buildActivity(DeepLinkActivity.class, link).setup().get().authTokenManager.saveTokens(accessToken, 3600L, "refresh");
        shadowOf(app).getNextStartedActivity();
        LoginTest.storeSignedInUser(app);
    }
}
