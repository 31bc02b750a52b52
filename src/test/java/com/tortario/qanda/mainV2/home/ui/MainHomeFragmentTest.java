/*
 * Host tests of the home tab. Each test puts a signed-in user and one or more home widgets on a
 * StubServer, opens the main screen through openHome or openHomeController, and uses await to wait
 * for the widget in the home list before it taps or asserts. openHomeController saves the tokens
 * through a DeepLinkActivity opened by a notification link, stores the signed-in user, and builds
 * MainActivity. await idles the main looper in 25 ms steps until a lookup helper (list,
 * widgetShowing, shown, composeTexts) answers a value that is not null. Widgets drawn with Compose
 * are read from the semantics tree, not from views.
 */
package com.tortario.qanda.mainV2.home.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.appcompat.app.AlertDialog;
import androidx.compose.ui.platform.ViewRootForTest;
import androidx.compose.ui.semantics.SemanticsConfiguration;
import androidx.compose.ui.semantics.SemanticsNode;
import androidx.compose.ui.semantics.SemanticsProperties;
import androidx.compose.ui.text.AnnotatedString;
import androidx.recyclerview.widget.RecyclerView;
import com.airbnb.epoxy.EpoxyViewHolder;
import com.tortario.login.ui.LoginTest;
import com.tortario.qanda.HostTestRunner;
import com.tortario.qanda.R;
import com.tortario.qanda.deeplink.ui.DeepLinkActivity;
import com.tortario.qanda.mainV2.home.ui.homeWidget.widget.HomeContentsHolder;
import com.tortario.qanda.mainV2.ui.MainActivity;
import com.tortario.qanda.schoollife.SchoolLifeHomeActivity;
import com.tortario.stub.StubServer;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The home tab of the main screen (MainHomeFragment): the widgets of the server's home page. */
@RunWith(HostTestRunner.class)
@Config(qualifiers = "w360dp-h2000dp")
public class MainHomeFragmentTest {

    /**
     * The request line that down takes: switched on before the screen opens, it makes the home
     * page load fail; switched off, the next load goes through.
     */
    private static final String HOME = "GET /composite-service/pages/home/";

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void theHomeTabShowsTheServersWidgetsAndACardOpensItsLink() throws Exception {
        // try-with-resources closes the stub server when the test ends, even when an assertion
        // fails.
        try (StubServer server = new StubServer()) {
            // The card's JSON title is the text that widgetShowing later looks for in the list's
            // title views.
            server.signedIn("access-7", 7, "Mina", 3)
                    .homeWidget("card", "school_life_card", "31", "{\"title\":\"Your school week\",\"subtitle\":\"Meals and "
                            + "timetable\",\"imageUri\":null,\"linkUri\":\"qandadir://schoollife\"}");
            MainActivity main = openHome("access-7");
            // await throws if the card never shows, so a missing widget fails the test here, not
            // on a null card below.
            View card = await(() -> widgetShowing(main, "Your school week"));

            card.findViewById(R.id.touchArea).performClick();
            // A click can start screens that carry no URI first, so the loop drains started
            // intents until it reaches one with data.
            Intent link = shadowOf(main).getNextStartedActivity();
            while (link != null && link.getData() == null) link = shadowOf(main).getNextStartedActivity();
            assertEquals(Uri.parse("qandadir://schoollife"), link.getData());
            DeepLinkActivity deepLink = Robolectric.buildActivity(DeepLinkActivity.class, link).setup().get();
            nextStarted(deepLink, SchoolLifeHomeActivity.class);
        }
    }

    @Test
    public void aFailedLoadShowsTheErrorWidgetAndItsRetryLoadsTheWidgets() throws Exception {
        // down(HOME, true) makes the first home load fail, so the list shows the error widget in
        // place of the notice card.
        try (StubServer server = new StubServer()) {
            server.signedIn("access-8", 8, "Jin", 2)
                    .homeWidget("card", "notice_card", "32", "{\"title\":\"Exam week notice\",\"subtitle\":\"\","
                            + "\"imageUri\":null,\"linkUri\":\"qandadir://schoollife\"}")
                    .down(HOME, true);
            MainActivity main = openHome("access-8");
            // The lambda calls list(main) on each try, because the list is null until it is shown.
            View retry = await(() -> shown(list(main), R.id.retry_button));

            // The server comes back before the click, so the reload that retry asks for succeeds.
            server.down(HOME, false);
            retry.performClick();
            assertNotNull(await(() -> widgetShowing(main, "Exam week notice")));
            // Once the widgets have loaded, no visible retry button is left in any child of the
            // list.
            assertEquals(null, shown(list(main), R.id.retry_button));
        }
    }

    @Test
    public void theSchoolLifeWidgetShowsTheMealOfTheDay() throws Exception {
        // This widget is drawn with Compose, so its texts are not TextViews and are read from its
        // semantics nodes.
        try (StubServer server = new StubServer()) {
            server.signedIn("access-9", 9, "Hyun", 2)
                    .homeWidget("school_life", "school_life", "33", "{\"meals\":[{\"mealTitle\":\"Today's lunch\","
                            + "\"mealType\":\"LUNCH\",\"meals\":[\"Rice\",\"Kimchi stew\"]}],\"timetableEvents\":null,"
                            + "\"timetableTitle\":\"Timetable\"}");
            MainActivity main = openHome("access-9");
            // The wait ends only when "Kimchi stew" is among the texts; the same walk is then run
            // again for the answer.
            List<String> texts = await(() -> composeTexts(main).contains("Kimchi stew") ? composeTexts(main) : null);
            // Passing texts.toString() as the message prints every text found if the assertion
            // fails.
            assertTrue(texts.toString(), texts.contains("Today's lunch"));
            assertTrue(texts.toString(), texts.contains("Rice"));
        }
    }

    @Test
    public void confirmingAPokeOfflineSaysTheNetworkFailed() throws Exception {
        try (StubServer server = new StubServer()) {
            // One poke item, Jun with isPoke false, so the widget shows a poke button.
            server.signedIn("access-10", 10, "Sora", 2).homeWidget("poke", "poke", "34", "{\"title\":\"Study friends\","
                    + "\"items\":[{\"id\":21,\"profileImageUri\":null,\"nickname\":\"Jun\",\"isPoke\":false}],\"button\":null}");
            MainActivity main = openHome("access-10");
            View poke = await(() -> shown(list(main), R.id.pokeButton));
            // The timer is not running: the poke asks first; its OK finds no network.
            shadowOf(app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
            poke.performClick();
            // Idling shows the confirm dialog, so getLatestDialog returns it on the next line.
            shadowOf(Looper.getMainLooper()).idle();
            ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            // Idling again lets the OK's work run and post its toast before the toast is read.
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(app.getString(R.string.network_error_msg), ShadowToast.getTextOfLatestToast());
        }
    }

    @Test
    public void aQuizChoiceTappedIsMarkedAndTheQuizShowsSolved() throws Exception {
        try (StubServer server = new StubServer()) {
            // A quiz with two choices, c2 the correct one, and answeredChoiceId null, so it starts
            // unanswered with the status message shown.
            server.signedIn("access-11", 11, "Yuna", 2).homeWidget("quiz", "quiz", "35", "{\"title\":\"Daily quiz\","
                    + "\"category\":\"math\",\"useEmoji\":false,\"button\":null,\"answerButton\":null,\"statusMessage\":"
                    + "\"Pick an answer\",\"quiz\":{\"id\":\"q1\",\"statement\":\"2 + 2 = ?\",\"choices\":[{\"id\":\"c1\","
                    + "\"value\":\"3\",\"isCorrect\":false,\"chooseResult\":null,\"imageUri\":null},{\"id\":\"c2\",\"value\":\"4\","
                    + "\"isCorrect\":true,\"chooseResult\":null,\"imageUri\":null}],\"answerCount\":0,\"hidesAnswerCount\":true,"
                    + "\"onlyAnswerOnce\":false,\"answeredChoiceId\":null}}");
            MainActivity main = openHome("access-11");
            // The status view is kept so that the same view can be checked after the tap.
            View status = await(() -> shown(list(main), R.id.tvStatusMessage));
            // shown returns the first visible choice container that the list walk finds; its
            // parent takes the click.
            View choice = shown(list(main), R.id.choiceContainer);
            ((View) choice.getParent()).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            // The tapped choice is the quiz's answer now: the prompt goes and the choices are closed.
            assertEquals(View.GONE, status.getVisibility());
            // The list is looked up again after the tap, and the container found is now disabled.
            assertTrue(!shown(list(main), R.id.choiceContainer).isEnabled());
        }
    }

    @Test
    public void aTopQuickWidgetWithoutButtonsLeavesTheOtherWidgetsShown() throws Exception {
        try (StubServer server = new StubServer()) {
            // The quick button widget has an empty items list; the test asserts only that the card
            // after it still shows.
            server.signedIn("access-12", 12, "Dami", 2)
                    .homeWidget("top_quick_button", "top_quick_button", "36", "{\"items\":[]}")
                    .homeWidget("card", "school_life_card", "37", "{\"title\":\"Your school week\",\"subtitle\":\"Meals and "
                            + "timetable\",\"imageUri\":null,\"linkUri\":\"qandadir://schoollife\"}");
            MainActivity main = openHome("access-12");
            assertNotNull(await(() -> widgetShowing(main, "Your school week")));
        }
    }

    @Test
    public void theTutorTeacherTabsMoreButtonOpensItsLinkOnce() throws Exception {
        try (StubServer server = new StubServer()) {
            // One tutor tab with a link and a link title, which is what puts a more button on the
            // widget.
            server.signedIn("access-13", 13, "Hana", 2).homeWidget("tutor", "tutor", "38", "{\"defaultItemIndex\":0,"
                    + "\"items\":[{\"type\":\"tab\",\"name\":\"teacher\",\"title\":\"Teachers\",\"linkUri\":"
                    + "\"qandadir://schoollife\",\"linkTitle\":\"See all\",\"videoPlayUri\":null,\"videoThumbnailUri\":null}]}");
            MainActivity main = openHome("access-13");
            View more = await(() -> shown(list(main), R.id.moreButton));
            // This drains the screens started while the home opened, so the count below sees only
            // what the click starts.
            while (shadowOf(main).getNextStartedActivity() != null) { }

            more.performClick();
            shadowOf(Looper.getMainLooper()).idle();
            // Counting matching intents, not taking the first one, makes a second open from a
            // single click fail the assertion.
            int opened = 0;
            for (Intent next; (next = shadowOf(main).getNextStartedActivity()) != null; ) {
                if (Uri.parse("qandadir://schoollife").equals(next.getData())) opened++;
            }
            assertEquals(1, opened);
        }
    }

    @Test
    public void aBannerWidgetPagesOnlyWhileTheHomeTabIsResumed() throws Exception {
        try (StubServer server = new StubServer()) {
            // A format template: %d takes the banner id, giving two banners with ids 1 and 2.
            String banner = "{\"id\":%d,\"imageUri\":null,\"linkUri\":null,\"text\":null,\"textColor\":null}";
            server.signedIn("access-7", 7, "Mina", 3).homeWidget("image", "banners", "41", "{\"title\":\"Banners\",\"subtitle\":null,"
                    + "\"items\":[" + String.format(banner, 1) + "," + String.format(banner, 2) + "],\"timeInterval\":3000,"
                    + "\"imageRatio\":null,\"button\":null,\"subButton\":null}");
            // The controller is kept because the test has to pause and resume the main screen.
            ActivityController<MainActivity> controller = openHomeController("access-7");
            View widget = await(() -> widgetShowing(controller.get(), "Banners"));
            RecyclerView list = list(controller.get());
            // The widget's view leads to its Epoxy view holder, whose holder owns the auto-paging
            // job.
            HomeContentsHolder banners = (HomeContentsHolder) ((EpoxyViewHolder) list.findContainingViewHolder(widget)).getHolder();

            // After a pause and a resume the paging job is running; after the next pause it is
            // null.
            controller.pause().resume();
            assertNotNull(banners.getAutoPagingJob());
            controller.pause();
            assertNull(banners.getAutoPagingJob());
        }
    }

    /** Signs the user in (as the app's sign-in stores the tokens) and opens the main screen, which shows the home tab. */
    private MainActivity openHome(String accessToken) throws InterruptedException {
        return openHomeController(accessToken).get();
    }

    /** As openHome, but hands back the controller, so that a test can pause and resume the main screen. */
    private ActivityController<MainActivity> openHomeController(String accessToken) throws InterruptedException {
        // A notification deep link opens DeepLinkActivity only to reach its authTokenManager; the
        // tokens get a 3600 s lifetime and the refresh token "refresh".
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("qandadir://notification")).setPackage(app.getPackageName());
        Robolectric.buildActivity(DeepLinkActivity.class, link).setup().get().authTokenManager.saveTokens(accessToken, 3600L, "refresh");
        // This takes one started screen off the application's queue, the one the deep link
        // started.
        shadowOf(app).getNextStartedActivity();
        LoginTest.storeSignedInUser(app);
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        // await throws if the home list never shows, so each caller gets a screen whose list is
        // up.
        await(() -> list(controller.get()));
        return controller;
    }

    private static RecyclerView list(MainActivity main) {
        RecyclerView list = main.findViewById(R.id.viewBottomSheet);
        // A list that is missing or hidden counts as absent, so await keeps waiting and the other
        // helpers see no children.
        return list != null && list.isShown() ? list : null;
    }

    /** The home list's widget whose title shows the text, or null. */
    private static View widgetShowing(MainActivity main, String text) {
        RecyclerView list = list(main);
        // Only children the RecyclerView has laid out are searched; the tall screen qualifier of
        // the class lets more widgets be laid out at once.
        for (int i = 0; list != null && i < list.getChildCount(); i++) {
            View title = list.getChildAt(i).findViewById(R.id.title);
            // contentEquals compares the text with the title's CharSequence, whatever its span
            // type; a view that is not a TextView is skipped.
            if (title instanceof TextView && text.contentEquals(((TextView) title).getText())) return list.getChildAt(i);
        }
        return null;
    }

    /** The shown view of that id in one of the list's widgets, or null. */
    private static View shown(RecyclerView list, int id) {
        // The first visible match wins, searching each child of the list in order; a null list
        // gives null.
        for (int i = 0; list != null && i < list.getChildCount(); i++) {
            View view = list.getChildAt(i).findViewById(id);
            if (view != null && view.isShown()) return view;
        }
        return null;
    }

    /** The next screen the activity started of the given class (others it started first are skipped). */
    private static Intent nextStarted(Activity activity, Class<?> screen) {
        Intent next;
        while ((next = shadowOf(activity).getNextStartedActivity()) != null) {
            // Only explicit intents are matched, by the class name of their component; others are
            // taken off the queue and dropped.
            if (next.getComponent() != null && screen.getName().equals(next.getComponent().getClassName())) return next;
        }
        // Running out of started screens fails the test, naming the screen that was expected.
        throw new AssertionError(screen.getSimpleName() + " was not opened");
    }

    /** The texts of the Compose content in the activity's window. */
    private static List<String> composeTexts(Activity activity) {
        List<String> texts = new ArrayList<>();
        // The walk starts at the window's decor view, so every Compose host in the activity is
        // reached.
        collect(activity.getWindow().getDecorView(), texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        if (view instanceof ViewRootForTest) {
            // Compose hosts implement ViewRootForTest; the unmerged tree keeps each text on its
            // own node, not merged into a parent.
            collect(((ViewRootForTest) view).getSemanticsOwner().getUnmergedRootSemanticsNode(), texts);
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            // Views are walked depth first, so Compose hosts inside ordinary layouts are found
            // too.
            for (int i = 0; i < group.getChildCount(); i++) collect(group.getChildAt(i), texts);
        }
    }

    private static void collect(SemanticsNode node, List<String> texts) {
        SemanticsConfiguration config = node.getConfig();
        // The text property is a list of AnnotatedString, and each plain string is added.
        if (config.contains(SemanticsProperties.INSTANCE.getText())) {
            for (AnnotatedString text : config.get(SemanticsProperties.INSTANCE.getText())) texts.add(text.getText());
        }
        // Children are visited after their parent, so texts come in tree order.
        for (SemanticsNode child : node.getChildren()) collect(child, texts);
    }

    private interface Value<T> {
        T get();
    }

    /** Lets the screen load until the value is there (or 30 s have passed), then answers it. */
    private static <T> T await(Value<T> value) throws InterruptedException {
        // The value is tried once before any idling, so a value already there comes back at once.
        T found = value.get();
        // 1200 tries of 25 ms each sleep about 30 s in all, not counting the idling time.
        for (int i = 0; i < 1200 && found == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
            found = value.get();
        }
        // This throws in place of returning null, so callers never have to check for null.
        if (found == null) throw new AssertionError("not shown in time");
        return found;
    }
}
