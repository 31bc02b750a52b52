package com.tortario.qanda.community.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import com.tortario.qanda.HostTestRunner;
import com.tortario.qanda.community.ui.activity.CommunityMainActivity;
import com.tortario.qanda.deeplink.ui.DeepLinkActivity;
import com.tortario.stub.StubServer;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowChoreographer;

/** The community: its tabs and feeds, a post's detail with its comments, writing a post. */
@RunWith(HostTestRunner.class)
@Config(qualifiers = "w360dp-h2000dp")
public class CommunityTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void theCommunityShowsItsTabsAndTheFirstTabsPosts() throws Exception {
        try (StubServer server = new StubServer()) {
            server.signedIn("access-7", 7, "Mina", 8)
                    .communityPost("p-1", 21, null, "Who else likes fractions?", "free", null)
                    .communityPost("p-2", 22, null, "Solve 2x = 4", "solve", "math");
            signIn("access-7");
            ShadowChoreographer.setPaused(true);
            Activity community = Robolectric.buildActivity(CommunityMainActivity.class).setup().get();
            assertTrue(await(() -> texts(community.getWindow().getDecorView()).contains("Who else likes fractions?") ? true : null,
                    () -> String.join("|", texts(community.getWindow().getDecorView())) + " " + server.calls()));
        }
    }

    private void signIn(String accessToken) {
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("qandadir://notification")).setPackage(app.getPackageName());
        Robolectric.buildActivity(DeepLinkActivity.class, link).setup().get().authTokenManager.saveTokens(accessToken, 3600L, "refresh");
        shadowOf(app).getNextStartedActivity();
    }

    /** Every text shown under the view, in order. */
    static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        if (!view.isShown()) return texts;
        if (view instanceof TextView) {
            texts.add(((TextView) view).getText().toString());
        } else if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) texts.addAll(texts(group.getChildAt(i)));
        }
        return texts;
    }

    /** Runs the main looper (its clock in 20 ms steps) until the value is there (10 s at most), and answers it. */
    static <T> T await(Supplier<T> value, Supplier<String> state) throws InterruptedException {
        T result = null;
        for (int i = 0; i < 500 && (result = value.get()) == null; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(20);
        }
        if (result == null) throw new AssertionError("not reached: " + state.get());
        return result;
    }
}
