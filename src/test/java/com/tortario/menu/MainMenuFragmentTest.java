package com.tortario.menu;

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
import androidx.compose.ui.platform.ViewRootForTest;
import androidx.compose.ui.semantics.SemanticsActions;
import androidx.compose.ui.semantics.SemanticsConfiguration;
import androidx.compose.ui.semantics.SemanticsNode;
import androidx.compose.ui.semantics.SemanticsProperties;
import androidx.compose.ui.text.AnnotatedString;
import com.tortario.login.ui.LoginTest;
import com.tortario.qanda.HostTestRunner;
import com.tortario.qanda.domain.account.usecase.GetMeUseCase;
import com.tortario.qanda.react.ReactNativeEntryPoint;
import dagger.hilt.android.EntryPointAccessors;
import com.tortario.qanda.deeplink.ui.DeepLinkActivity;
import com.tortario.qanda.mainV2.ui.MainActivity;
import com.tortario.qanda.pairing.ui.QandaPairingWebActivity;
import com.tortario.qanda.shop.ui.CoinShopActivity;
import com.tortario.setting.presentation.SettingActivity;
import com.tortario.stub.StubServer;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.function.Predicate;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

/**
 * The side menu (MainMenuFragment) in the main screen's menu tab: the server's menu with the user's card, its entries' links,
 * and its my page (read back through the Compose content's semantics).
 */
@RunWith(HostTestRunner.class)
@Config(qualifiers = "w411dp-h2000dp")
public class MainMenuFragmentTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private ActivityController<MainActivity> controller;

    @Test
    public void theMenuListsTheServersEntriesAndItsMyPageTheUsersCoins() throws Exception {
        try (StubServer server = new StubServer()) {
            server.signedIn("access-5", 5, "Jun", 2).coins("access-5", 1200)
                    .menuItem("Services", "Hidden notice", "qandadir://hiddennotice/n-1");
            MainActivity main = openMenu("access-5", 5);
            List<String> shown = await(main, texts -> texts.contains("Hidden notice"));
            assertTrue(shown.toString(), shown.contains("Jun"));
            assertTrue(shown.toString(), shown.contains("Services"));

            click(main, "Hidden notice");
            Intent link = nextStarted(main, intent -> Uri.parse("qandadir://hiddennotice/n-1").equals(intent.getData()));
            assertEquals(Intent.ACTION_VIEW, link.getAction());

            click(main, app.getString(R.string.menu_my_page));
            shown = await(main, texts -> texts.contains("1,200"));
            assertTrue(shown.toString(), shown.contains(app.getString(R.string.school_year_format, 2)));
            assertTrue(server.calls().contains("GET /composite-service/pages/myPage/v2"));
            click(main, app.getString(R.string.menu_pairing));
            Intent pairing = nextStarted(main, intent -> intent.getComponent() != null
                    && QandaPairingWebActivity.class.getName().equals(intent.getComponent().getClassName()));
            assertEquals("my_tab_pairing", pairing.getStringExtra("from"));
            click(main, app.getString(R.string.menu_my_coin));
            Intent shop = nextStarted(main, intent -> intent.getComponent() != null
                    && CoinShopActivity.class.getName().equals(intent.getComponent().getClassName()));
            assertEquals("history", shop.getStringExtra("page"));
            closeMainScreen();
        }
    }

    @Test
    public void theSettingsButtonOpensTheSettings() throws Exception {
        try (StubServer server = new StubServer()) {
            server.signedIn("access-7", 7, "Mina", 3).menuItem("Services", "Hidden notice", "qandadir://hiddennotice/n-1");
            MainActivity main = openMenu("access-7", 7);
            await(main, texts -> texts.contains("Hidden notice"));
            // The app bar's settings button (an icon without text) is the menu page's top left clickable element.
            List<SemanticsNode> nodes = new ArrayList<>();
            nodes(main.getWindow().getDecorView(), nodes);
            nodes.stream().filter(node -> node.getConfig().contains(SemanticsActions.INSTANCE.getOnClick()))
                    .min(Comparator.comparing((SemanticsNode node) -> node.getBoundsInRoot().getTop())
                            .thenComparing(node -> node.getBoundsInRoot().getLeft()))
                    .orElseThrow().getConfig().get(SemanticsActions.INSTANCE.getOnClick()).getAction().invoke();
            shadowOf(Looper.getMainLooper()).idle();
            nextStarted(main, intent -> intent.getComponent() != null
                    && SettingActivity.class.getName().equals(intent.getComponent().getClassName()));
            closeMainScreen();
        }
    }

    @Test
    public void aMenuThatFailsToLoadShowsTheErrorViewAndRetryLoadsIt() throws Exception {
        try (StubServer server = new StubServer()) {
            server.signedIn("access-6", 6, "Min", 3).menuItem("Services", "Hidden notice", "qandadir://hiddennotice/n-1")
                    .down("GET /composite-service/menu/all", true);
            MainActivity main = openMenu("access-6", 6);
            String retry = app.getString(R.string.error__click_to_retry);
            List<String> shown = await(main, texts -> texts.contains(retry));
            assertTrue(shown.toString(), shown.contains(app.getString(R.string.error__weak_internet)));
            assertTrue(shown.toString(), !shown.contains("Hidden notice"));

            server.down("GET /composite-service/menu/all", false);
            click(main, retry);
            shown = await(main, texts -> texts.contains("Hidden notice"));
            assertTrue(shown.toString(), !shown.contains(retry) && shown.contains("Min"));
            closeMainScreen();
        }
    }

    /**
     * Closes the main screen while the server still answers, and lets its last frames run: Compose's UI dispatcher
     * waits for a frame it asked for, and a frame still pending when the test ends is dropped with the looper's
     * queue, which would leave every later test's Compose content without frames.
     */
    private void closeMainScreen() {
        controller.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    /** Stores the tokens as the app's sign-in does (the deep-link screen is a way in to the app's AuthTokenManager). */
    private void signIn(String accessToken) throws InterruptedException {
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("qandadir://notification")).setPackage(app.getPackageName());
        Robolectric.buildActivity(DeepLinkActivity.class, link).setup().get().authTokenManager.saveTokens(accessToken, 3600L, "refresh");
        shadowOf(app).getNextStartedActivity();
        LoginTest.storeSignedInUser(app);
    }

    /** Signs the user in, opens the main screen and taps its menu tab, which shows the menu. */
    private MainActivity openMenu(String accessToken, int userId) throws InterruptedException {
        signIn(accessToken);
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        awaitUser(userId);
        main.findViewById(com.tortario.qanda.R.id.historyFragment).performClick();
        return main;
    }

    /** Lets the main screen load the signed-in user (the menu's view model reads her once, when it first needs her). */
    private void awaitUser(int userId) throws InterruptedException {
        GetMeUseCase me = EntryPointAccessors.fromApplication(app, ReactNativeEntryPoint.class).getGetMeUseCase();
        for (int i = 0; i < 1200; i++) {
            try {
                if (me.getMe().getUserId() == userId) return;
            } catch (IllegalStateException notYet) {
                // no user stored yet
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(25);
        }
        throw new AssertionError("the app did not load the signed-in user");
    }

    /** The first activity the screen started since the last look that meets the condition (waiting up to 30 s or more). */
    private static Intent nextStarted(Activity activity, Predicate<Intent> condition) throws InterruptedException {
        for (int i = 0; i < 1200; i++) {
            Intent next;
            while ((next = shadowOf(activity).getNextStartedActivity()) != null) {
                if (condition.test(next)) return next;
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(25);
        }
        throw new AssertionError("no such activity started");
    }

    /** Lets the screen load and draw until what it shows meets the condition (or 30 s or more pass); answers what it shows. */
    private static List<String> await(Activity activity, Predicate<List<String>> condition) throws InterruptedException {
        List<String> shown = texts(activity);
        for (int i = 0; i < 1200 && !condition.test(shown); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(25);
            shown = texts(activity);
        }
        return shown;
    }

    /** Taps the innermost clickable element that shows the text (its OnClick semantics action, as a tap would). */
    private static void click(Activity activity, String text) {
        List<SemanticsNode> nodes = new ArrayList<>();
        nodes(activity.getWindow().getDecorView(), nodes);
        for (int i = nodes.size() - 1; i >= 0; i--) {
            SemanticsNode node = nodes.get(i);
            List<String> texts = new ArrayList<>();
            collect(node, texts);
            if (texts.contains(text) && node.getConfig().contains(SemanticsActions.INSTANCE.getOnClick())) {
                node.getConfig().get(SemanticsActions.INSTANCE.getOnClick()).getAction().invoke();
                shadowOf(Looper.getMainLooper()).idle();
                return;
            }
        }
        throw new AssertionError("nothing clickable shows " + text);
    }

    private static void nodes(View view, List<SemanticsNode> nodes) {
        if (view instanceof ViewRootForTest) {
            // As Compose's test rule does: the pending measure and layout (which a device does when it draws).
            ((ViewRootForTest) view).measureAndLayoutForTest();
            nodes(((ViewRootForTest) view).getSemanticsOwner().getUnmergedRootSemanticsNode(), nodes);
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) nodes(group.getChildAt(i), nodes);
        }
    }

    private static void nodes(SemanticsNode node, List<SemanticsNode> nodes) {
        nodes.add(node);
        for (SemanticsNode child : node.getChildren()) nodes(child, nodes);
    }

    private static List<String> texts(Activity activity) {
        List<String> texts = new ArrayList<>();
        collect(activity.getWindow().getDecorView(), texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        if (view instanceof ViewRootForTest) {
            ((ViewRootForTest) view).measureAndLayoutForTest();
            collect(((ViewRootForTest) view).getSemanticsOwner().getUnmergedRootSemanticsNode(), texts);
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) collect(group.getChildAt(i), texts);
        }
    }

    private static void collect(SemanticsNode node, List<String> texts) {
        SemanticsConfiguration config = node.getConfig();
        if (config.contains(SemanticsProperties.INSTANCE.getText())) {
            for (AnnotatedString text : config.get(SemanticsProperties.INSTANCE.getText())) texts.add(text.getText());
        }
        for (SemanticsNode child : node.getChildren()) collect(child, texts);
    }
}
