/*
 * Drives the signed-in member from the my page to their own profile's comments tab and then to the
 * post a comment belongs to, against a StubServer seeded with one post and two comments. A deep
 * link first stores the access token. The signed-in user and the community flag are then written
 * before MainActivity starts. Each step polls with await until the expected view or intent
 * appears, and a failure message lists the visible texts and the server calls.
 */
package com.tortario.qanda.community.ui;

import static com.tortario.qanda.community.ui.CommunityTest.await;
import static com.tortario.qanda.community.ui.CommunityTest.clickRow;
import static com.tortario.qanda.community.ui.CommunityTest.texts;
import static com.tortario.qanda.community.ui.CommunityTest.viewWithText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import com.google.android.material.tabs.TabLayout;
import com.tortario.login.ui.LoginTest;
import com.tortario.qanda.HostTestRunner;
import com.tortario.qanda.community.R;
import com.tortario.qanda.community.ui.activity.DetailFeedActivity;
import com.tortario.qanda.community.ui.activity.ProfileActivity;
import com.tortario.qanda.deeplink.ui.DeepLinkActivity;
import com.tortario.qanda.mainV2.mypage.ui.MainMyPageFragment;
import com.tortario.qanda.mainV2.ui.MainActivity;
import com.tortario.stub.StubServer;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowChoreographer;

/** The member's own profile: its comments tab (CommentListFragment) and where a comment's row leads. */
@RunWith(HostTestRunner.class)
@Config(qualifiers = "w360dp-h2000dp")
public class ProfileCommentTabTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void aCommentsRowOpensItsPostFromTheProfile() throws Exception {
        try (StubServer server = new StubServer()) {
            // Member 7, signed in with access-7, writes c-1 on post p-1, and c-2 is written by
            // member 22, so the assertions below expect only c-1 on member 7's comments tab.
            server.signedIn("access-7", 7, "Mina", 8)
                    .communityPost("p-1", 21, null, "Who else likes fractions?", "free", null)
                    .communityComment("p-1", "c-1", 7, "Fractions are fun", false)
                    .communityComment("p-1", "c-2", 22, "Not my comment", false);
            Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("qandadir://notification")).setPackage(app.getPackageName());
            // Setting up the deep link activity exposes its authTokenManager, which saves the same
            // access token the stub server was given for member 7.
            Robolectric.buildActivity(DeepLinkActivity.class, link).setup().get().authTokenManager.saveTokens("access-7", 3600L, "refresh");
            // Drains the activity the deep link started so it cannot be mistaken for a launch made
            // later in the test.
            shadowOf(app).getNextStartedActivity();
            LoginTest.storeSignedInUser(app);
            // commit writes the flag synchronously, so community features are already on when
            // MainActivity is built.
            app.getSharedPreferences("preferences.community", 0).edit().putBoolean("is_community_available", true).commit();
            // Pauses Robolectric's choreographer so frame callbacks do not fire on their own while
            // the activities below are set up.
            ShadowChoreographer.setPaused(true);
            // The my page's activity row opens the member's own profile once the app has loaded the user.
            MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
            main.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new MainMyPageFragment()).commitNow();
            View myActivity = await(() -> viewWithText(main.getWindow().getDecorView(),
                    app.getString(com.tortario.qanda.R.string.menu_my_activity)), () -> String.join("|", texts(main.getWindow().getDecorView())));
            // A click may start other activities, so every started intent is drained and only a
            // ProfileActivity intent with authorId 7 is accepted. Returning null makes await try
            // again, which clicks the row once more.
            Intent own = await(() -> {
                clickRow(myActivity);
                Intent next;
                while ((next = shadowOf(main).getNextStartedActivity()) != null) {
                    if (next.getComponent() != null && ProfileActivity.class.getName().equals(next.getComponent().getClassName())
                            && next.getIntExtra("authorId", -1) == 7) return next;
                }
                return null;
            }, () -> "no profile of member 7 opened");
            ProfileActivity profile = Robolectric.buildActivity(ProfileActivity.class, own).setup().get();
            View root = profile.getWindow().getDecorView();
            TabLayout tabs = profile.findViewById(R.id.tabLayout);
            // Yielding null until the profile shows three tabs keeps await polling while the
            // profile loads.
            await(() -> tabs.getTabCount() == 3 ? true : null, () -> String.join("|", texts(root)) + " " + server.calls());
            // Tab index 1 is expected to list the member's own comments, as the text checks that
            // follow confirm.
            tabs.getTabAt(1).select();
            View row = await(() -> viewWithText(root, "Fractions are fun"), () -> String.join("|", texts(root)) + " " + server.calls());
            // Member 22's comment on the same post must not appear on member 7's tab.
            assertEquals(null, viewWithText(root, "Not my comment"));

            clickRow(row);
            // The row click must start DetailFeedActivity at once, carrying post p-1 and comment
            // c-1 as extras.
            Intent opened = shadowOf(profile).getNextStartedActivity();
            assertEquals(DetailFeedActivity.class.getName(), opened.getComponent().getClassName());
            assertEquals("p-1", opened.getStringExtra("postId"));
            assertEquals("c-1", opened.getStringExtra("commentId"));
            Activity detail = Robolectric.buildActivity(DetailFeedActivity.class, opened).setup().get();
            await(() -> viewWithText(detail.getWindow().getDecorView(), "Who else likes fractions?"),
                    () -> String.join("|", texts(detail.getWindow().getDecorView())) + " " + server.calls());
            // The detail screen shows the selected comment alongside the post text.
            assertTrue(texts(detail.getWindow().getDecorView()).contains("Fractions are fun"));
        }
    }
}
