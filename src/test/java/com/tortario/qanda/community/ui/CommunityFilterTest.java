package com.tortario.qanda.community.ui;

import static com.tortario.qanda.community.ui.CommunityTest.await;
import static com.tortario.qanda.community.ui.CommunityTest.clickRow;
import static com.tortario.qanda.community.ui.CommunityTest.texts;
import static com.tortario.qanda.community.ui.CommunityTest.viewWithText;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import com.tortario.qanda.HostTestRunner;
import com.tortario.qanda.community.R;
import com.tortario.qanda.community.ui.activity.CommunityMainActivity;
import com.tortario.qanda.deeplink.ui.DeepLinkActivity;
import com.tortario.stub.StubServer;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;

/** The community feed's filter sheets: the problem-solving tab's choices reload its feed from the server. */
@RunWith(HostTestRunner.class)
@Config(qualifiers = "w360dp-h2000dp")
public class CommunityFilterTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void theSubjectSheetReloadsTheProblemSolvingFeedWithTheChosenSubject() throws Exception {
        try (StubServer server = new StubServer()) {
            server.signedIn("access-7", 7, "Mina", 8)
                    .communityPost("p-1", 21, null, "Solve 2x = 4", "solve", "math")
                    .communityPost("p-2", 22, null, "What does brisk mean?", "solve", "english");
            signIn("access-7");
            ShadowChoreographer.setPaused(true);
            Activity community = Robolectric.buildActivity(CommunityMainActivity.class).setup().get();
            View root = community.getWindow().getDecorView();
            await(() -> viewWithText(root, "No posts yet."), () -> String.join("|", texts(root)));
            // The second tab, problem solving, lists both posts until a subject is chosen.
            ((View) viewWithText(root, "Questions").getParent()).performClick();
            await(() -> viewWithText(root, "Solve 2x = 4"), () -> String.join("|", texts(root)) + " " + server.calls());

            await(() -> viewWithText(root, "Subject"), () -> String.join("|", texts(root))).performClick();
            Dialog sheet = ShadowDialog.getLatestDialog();
            clickRow(await(() -> viewWithText(sheet.getWindow().getDecorView(), "English"), () -> "no subject sheet"));
            sheet.findViewById(R.id.buttonApply).performClick();

            await(() -> viewWithText(root, "Solve 2x = 4") == null ? true : null, () -> String.join("|", texts(root)) + " " + server.calls());
            await(() -> viewWithText(root, "What does brisk mean?"), () -> String.join("|", texts(root)));
            assertEquals(false, sheet.isShowing());
        }
    }

    @Test
    public void theGradeSheetsAllGradesShowsTheTalkTabsPostsOfOtherSchoolLevels() throws Exception {
        try (StubServer server = new StubServer()) {
            server.signedIn("access-7", 7, "Mina", 8)
                    .communityGradePost("p-1", 21, "Middle school here", 8)
                    .communityGradePost("p-2", 22, "High school here", 11);
            signIn("access-7");
            ShadowChoreographer.setPaused(true);
            Activity community = Robolectric.buildActivity(CommunityMainActivity.class).setup().get();
            View root = community.getWindow().getDecorView();
            // The tab's grade type starts at the user's school level's grades.
            await(() -> viewWithText(root, "Middle school here"), () -> String.join("|", texts(root)) + " " + server.calls());
            assertEquals(null, viewWithText(root, "High school here"));

            await(() -> viewWithText(root, "Grade"), () -> String.join("|", texts(root))).performClick();
            Dialog sheet = ShadowDialog.getLatestDialog();
            ((View) await(() -> viewWithText(sheet.getWindow().getDecorView(), "All grades"), () -> "no grade sheet").getParent())
                    .performClick();

            await(() -> viewWithText(root, "High school here"), () -> String.join("|", texts(root)) + " " + server.calls());
            assertEquals(false, sheet.isShowing());
        }
    }

    private void signIn(String accessToken) {
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("qandadir://notification")).setPackage(app.getPackageName());
        Robolectric.buildActivity(DeepLinkActivity.class, link).setup().get().authTokenManager.saveTokens(accessToken, 3600L, "refresh");
        shadowOf(app).getNextStartedActivity();
    }
}
