package com.tortario.notice.presentation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.widget.TextView;
import com.tortario.login.ui.LoginTest;
import com.tortario.qanda.HostTestRunner;
import com.tortario.qanda.deeplink.ui.DeepLinkActivity;
import com.tortario.qanda.mainV2.ui.MainActivity;
import com.tortario.setting.R;
import com.tortario.stub.StubServer;
import java.util.List;
import java.util.function.Supplier;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** The hidden notice (ViewHiddenNoticeActivity), which only its links open: qandadir://hiddennotice/{key}, qanda://... */
@RunWith(HostTestRunner.class)
public class ViewHiddenNoticeActivityTest {

    /**
     * The Robolectric application, whose shadow records every activity started in these tests.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void itsLinkOpensTheNoticeOfThatKey() throws Exception {
        try (StubServer server = new StubServer()) {
            // The stub serves user 7 signed in and a hidden notice stored under the key
            // "spring-quiz".
            server.signedIn("access-7", 7, "Mina", 3).hiddenNotice("spring-quiz", "Spring quiz winners", "<p>Congratulations!</p>");
            Intent opened = follow(link("qandadir://hiddennotice/spring-quiz"));
            assertEquals(ViewHiddenNoticeActivity.class.getName(), opened.getComponent().getClassName());

            ViewHiddenNoticeActivity notice = Robolectric.buildActivity(ViewHiddenNoticeActivity.class, opened).setup().get();
            TextView title = notice.findViewById(R.id.titleText);
            // await gets null until the title has text, so a title that never loads leaves null
            // and fails assertNotNull.
            assertNotNull(await(() -> title.getText().length() > 0 ? title : null));
            assertEquals("Spring quiz winners", title.getText().toString());
            // Exactly one notice request is made, and it is keyed by the link's last path segment.
            assertEquals(List.of("GET /api/v3/notice/hidden/spring-quiz/"),
                    server.calls().stream().filter(call -> call.contains("/notice/")).toList());
        }
    }

    @Test
    public void theAppLinkPutsTheNoticeListAndTheMainScreenBehindTheNotice() throws Exception {
        try (StubServer server = new StubServer()) {
            server.signedIn("access-7", 7, "Mina", 3);
            // The sign-in comes first so that the link is handled for a signed-in user.
            signIn();
            Robolectric.buildActivity(DeepLinkActivity.class, link("qanda://hiddennotice/spring-quiz")).setup();
            // The started screens, the last one (the top of the stack) first.
            List<String> opened = new java.util.ArrayList<>();
            Intent next;
            while ((next = shadowOf(app).getNextStartedActivity()) != null) opened.add(next.getComponent().getClassName());
            assertEquals(List.of(ViewHiddenNoticeActivity.class.getName(), NoticeListActivity.class.getName(),
                    MainActivity.class.getName()), opened);
        }
    }

    private Intent link(String uri) {
        // setPackage keeps the VIEW intent inside the app instead of leaving it to any handler.
        return new Intent(Intent.ACTION_VIEW, Uri.parse(uri)).setPackage(app.getPackageName());
    }

    private void signIn() throws InterruptedException {
        // A DeepLinkActivity for a notification link is built only to reach its authTokenManager
        // and save the access token.
        Robolectric.buildActivity(DeepLinkActivity.class, link("qandadir://notification")).setup().get()
                .authTokenManager.saveTokens("access-7", 3600L, "refresh");
        // The screen started by the notification link is discarded, so the next read returns only
        // the followed link's screen.
        shadowOf(app).getNextStartedActivity();
        // Stores the signed-in user as well as the tokens.
        LoginTest.storeSignedInUser(app);
    }

    /** Signs in and opens the link as the app's deep-link screen does; answers the screen it starts. */
    private Intent follow(Intent link) throws InterruptedException {
        signIn();
        Robolectric.buildActivity(DeepLinkActivity.class, link).setup();
        // After signIn cleared the queue, this is the first screen the followed link started, or
        // null if it started none.
        return shadowOf(app).getNextStartedActivity();
    }

    private static <T> T await(Supplier<T> value) throws InterruptedException {
        T result = null;
        // The loop stops at the first non-null value; if 1200 polls pass without one, it returns
        // null.
        for (int i = 0; i < 1200 && (result = value.get()) == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        return result;
    }
}
