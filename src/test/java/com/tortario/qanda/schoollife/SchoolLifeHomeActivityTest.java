/*
 * Drives SchoolLifeHomeActivity, a Compose screen, against a stub server. Each test seeds a
 * signed-in student with meals, timetable entries, a downed route or a remote config, then signs
 * in through signIn, builds the activity and reads what it shows from Compose semantics. The
 * helpers walk the view tree to each Compose root and flatten its unmerged semantics nodes in
 * pre-order, so a node's descendants follow it. To tap, they invoke the OnClick action of the last
 * matching clickable node. Waits advance the main looper's clock 50 ms and sleep 25 ms per round,
 * re-reading the texts; dialogs and sheets are reached through popupRoots.
 */
package com.tortario.qanda.schoollife;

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
import android.view.WindowManager;
import android.view.WindowManagerGlobal;
import androidx.compose.ui.platform.ViewRootForTest;
import androidx.compose.ui.semantics.SemanticsActions;
import androidx.compose.ui.semantics.SemanticsConfiguration;
import androidx.compose.ui.semantics.SemanticsNode;
import androidx.compose.ui.semantics.SemanticsProperties;
import androidx.compose.ui.text.AnnotatedString;
import com.tortario.login.ui.LoginTest;
import com.tortario.qanda.HostTestRunner;
import com.tortario.qanda.deeplink.ui.DeepLinkActivity;
import com.tortario.stub.StubServer;
import java.time.Duration;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.util.ReflectionHelpers;

/**
 * The school life home, a Compose screen in the design system's QandaTheme: its cards, empty views, loading and
 * error views render under the host, read back through the screen's semantics (the texts it shows).
 */
@RunWith(HostTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h2000dp")
public class SchoolLifeHomeActivityTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void todaysMealOfTheStudentsSchoolIsShown() throws Exception {
        try (StubServer server = new StubServer()) {
            // The meal is registered for school 77, the school given to this student, on today's
            // date, so it appears in the screen's first load.
            server.student("access-5", 5, "Jun", 2, 77, "Hana High School")
                    .meal(77, LocalDate.now().toString(), "LUNCH", "Lunch", "650 kcal", "Rice", "Kimchi stew");
            signIn("access-5");
            Activity home = Robolectric.buildActivity(SchoolLifeHomeActivity.class).setup().get();
            // await returns the texts once the condition holds, or the last read after its limit.
            // Passing shown.toString() as the message makes a failing assertion print everything
            // that was visible.
            List<String> shown = await(home, texts -> texts.contains("Kimchi stew"));
            assertTrue(shown.toString(), shown.contains("Rice"));
            assertTrue(shown.toString(), shown.contains("650 kcal"));
        }
    }

    @Test
    public void theHomeShowsItsTitleAndItsBackButtonClosesIt() throws Exception {
        try (StubServer server = new StubServer()) {
            server.student("access-11", 11, "On", 2, 83, "Da High School")
                    .meal(83, LocalDate.now().toString(), "LUNCH", "Lunch", "650 kcal", "Kimchi stew");
            signIn("access-11");
            Activity home = Robolectric.buildActivity(SchoolLifeHomeActivity.class).setup().get();
            List<String> shown = await(home, texts -> texts.contains("Kimchi stew"));
            assertTrue(shown.toString(), shown.contains("\uD559\uAD50 \uC0DD\uD65C")); // "school life"
            // described throws when no clickable node carries the description, so the call on its
            // own is the check.
            described(home, "today"); // the week calendar's month button

            // Invoking the OnClick action performs the tap without touch input; idling the looper
            // lets the resulting finish run before isFinishing is read.
            described(home, "back").getConfig().get(SemanticsActions.INSTANCE.getOnClick()).getAction().invoke();
            shadowOf(Looper.getMainLooper()).idle();
            assertTrue(home.isFinishing());
        }
    }

    @Test
    public void aDayPickedOnTheWeekCalendarShowsThatDaysMeal() throws Exception {
        try (StubServer server = new StubServer()) {
            // Another day of this week (the school life week starts on Sunday).
            LocalDate today = LocalDate.now();
            // Picks another day in the same Sunday-start week. On a Sunday it takes Monday (plus
            // one). On any other day it takes yesterday, which for a Monday is that week's Sunday.
            LocalDate other = today.getDayOfWeek() == java.time.DayOfWeek.SUNDAY ? today.plusDays(1) : today.minusDays(1);
            server.student("access-8", 8, "Seo", 2, 80, "Nam High School")
                    .meal(80, today.toString(), "LUNCH", "Lunch", "650 kcal", "Kimchi stew")
                    .meal(80, other.toString(), "LUNCH", "Lunch", "700 kcal", "Bibimbap");
            signIn("access-8");
            Activity home = Robolectric.buildActivity(SchoolLifeHomeActivity.class).setup().get();
            await(home, texts -> texts.contains("Kimchi stew"));

            // A day takes a tap only once the clock is 500 ms past its start (clickableSingle's interval, counted
            // from 0); Robolectric's clock starts at 100 ms, and the meal can be there before 500 ms.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            // Day cells are found by their day-of-month text, for example "14" for the 14th. Only
            // an exact text match counts, so "650 kcal" is never taken for a day.
            click(home, String.valueOf(other.getDayOfMonth()));
            List<String> shown = await(home, texts -> texts.contains("Bibimbap"));
            assertTrue(shown.toString(), shown.contains("Bibimbap"));
            // Today's menu being gone shows the picked day's meal replaced it, not that it was
            // added below it.
            assertTrue(shown.toString(), !shown.contains("Kimchi stew"));
        }
    }

    @Test
    public void theWeekCalendarGoesBackAWeekButNotPastTheLastSelectableDay() throws Exception {
        try (StubServer server = new StubServer()) {
            LocalDate today = LocalDate.now();
            // Seven days back always falls in the previous Sunday-start week, whatever weekday
            // today is.
            LocalDate weekAgo = today.minusDays(7);
            server.student("access-10", 10, "Ha", 2, 82, "Ga High School")
                    .meal(82, today.toString(), "LUNCH", "Lunch", "650 kcal", "Kimchi stew")
                    .meal(82, weekAgo.toString(), "LUNCH", "Lunch", "700 kcal", "Bibimbap")
                    // The remote config's selectable days end yesterday: this week's last day is past them.
                    .remoteConfig("android/schoolLifeConfig", "{\"selectableDate\":{\"min\":\"2000-01-01\",\"max\":\""
                            + today.minusDays(1) + "\"},\"colorSet\":{\"lightTheme\":[],\"darkTheme\":[]}}");
            signIn("access-10");
            // Waits until the sign-in's remote config fetch has stored its result, before the
            // screen is built.
            awaitRemoteConfigs();
            Activity home = Robolectric.buildActivity(SchoolLifeHomeActivity.class).setup().get();
            await(home, texts -> texts.contains("Kimchi stew"));
            // The "right" arrow must be disabled because the config's max ends before this week
            // does. The "left" arrow stays enabled because min is far in the past.
            assertTrue(described(home, "right").getConfig().contains(SemanticsProperties.INSTANCE.getDisabled()));
            SemanticsNode back = described(home, "left");
            assertTrue(!back.getConfig().contains(SemanticsProperties.INSTANCE.getDisabled()));

            // Tapping "left" should load the previous week, whose meal on weekAgo is the only
            // place "Bibimbap" appears.
            back.getConfig().get(SemanticsActions.INSTANCE.getOnClick()).getAction().invoke();
            List<String> shown = await(home, texts -> texts.contains("Bibimbap"));
            assertTrue(shown.toString(), shown.contains("Bibimbap") && !shown.contains("Kimchi stew"));
        }
    }

    @Test
    public void theWeekCalendarDoesNotGoBackFromAWeekStartingOnTheFirstSelectableDay() throws Exception {
        try (StubServer server = new StubServer()) {
            LocalDate today = LocalDate.now();
            // The selectable days start on this week's Sunday (the school life week starts on Sunday).
            LocalDate sunday = today.minusDays(today.getDayOfWeek().getValue() % 7);
            server.student("access-12", 12, "Bo", 2, 84, "Ra High School")
                    .meal(84, today.toString(), "LUNCH", "Lunch", "650 kcal", "Kimchi stew")
                    .remoteConfig("android/schoolLifeConfig", "{\"selectableDate\":{\"min\":\"" + sunday
                            + "\",\"max\":\"2099-12-31\"},\"colorSet\":{\"lightTheme\":[],\"darkTheme\":[]}}");
            signIn("access-12");
            awaitRemoteConfigs();
            Activity home = Robolectric.buildActivity(SchoolLifeHomeActivity.class).setup().get();
            await(home, texts -> texts.contains("Kimchi stew"));
            // The previous week lies wholly before min, so "left" must be disabled, while the
            // distant max keeps "right" enabled.
            assertTrue(described(home, "left").getConfig().contains(SemanticsProperties.INSTANCE.getDisabled()));
            assertTrue(!described(home, "right").getConfig().contains(SemanticsProperties.INSTANCE.getDisabled()));
        }
    }

    @Test
    public void aFailedLoadShowsTheErrorViewAndRetryLoadsAgain() throws Exception {
        try (StubServer server = new StubServer()) {
            server.student("access-6", 6, "Min", 2, 78, "Dul High School")
                    .down("GET /school-life-service/v1/schools/78/meals", true);
            signIn("access-6");
            Activity home = Robolectric.buildActivity(SchoolLifeHomeActivity.class).setup().get();
            // The texts are read from resources, so the test follows whatever wording the app
            // ships.
            String title = app.getString(R.string.school_life_error_title);
            String retry = app.getString(R.string.button_retry);
            List<String> shown = await(home, texts -> texts.contains(title));
            assertTrue(shown.toString(), shown.contains(app.getString(R.string.school_life_error_message)));
            assertTrue(shown.toString(), shown.contains(retry));
            // Exactly one meals request so far shows the error view came from the first load, with
            // no automatic retries. The message lists every call the server saw.
            assertEquals(server.calls().toString(), 1, count(server, "GET /school-life-service/v1/schools/78/meals"));

            server.down("GET /school-life-service/v1/schools/78/meals", false);
            click(home, retry);
            // Waits for the error title to go away; the count of 2 then proves the retry made
            // exactly one new request.
            shown = await(home, texts -> !texts.contains(title));
            assertEquals(2, count(server, "GET /school-life-service/v1/schools/78/meals"));
            assertTrue(shown.toString(), !shown.contains(retry));
        }
    }

    @Test
    public void todaysTimetableShowsEachSubjectsPeriodAndItsFullViewTheWeeksSubjects() throws Exception {
        try (StubServer server = new StubServer()) {
            // This week's Wednesday (the school life week starts on Sunday).
            LocalDate today = LocalDate.now();
            // Counts back to this week's Sunday and forward three days. For example, a Friday (5)
            // goes 5 back to Sunday, then on to Wednesday.
            LocalDate wednesday = today.minusDays(today.getDayOfWeek().getValue() % 7).plusDays(3);
            // The timetable entries are keyed by user id 7 (the same id as in the upsert path
            // below), not by school 79.
            server.student("access-7", 7, "Yuna", 2, 79, "Set High School")
                    .timetable(7, wednesday.toString(), 1, "Algebra")
                    .timetable(7, wednesday.toString(), 2, "Chemistry")
                    .timetable(7, today.toString(), 3, "Biology")
                    // The remote config's school life colours (a subject's colour is picked from them).
                    .remoteConfig("android/schoolLifeConfig", "{\"selectableDate\":{\"min\":\"2000-01-01\",\"max\":\"2099-12-31\"},"
                            + "\"colorSet\":{\"lightTheme\":[{\"backgroundColor\":\"#E8F0FE\",\"borderColor\":\"#1A73E8\"}],"
                            + "\"darkTheme\":[{\"backgroundColor\":\"#1A73E8\",\"borderColor\":\"#E8F0FE\"}]}}");
            signIn("access-7");
            awaitRemoteConfigs();
            Activity home = Robolectric.buildActivity(SchoolLifeHomeActivity.class).setup().get();
            // Today's card shows today's subject, Biology, which was given period 3.
            List<String> card = await(home, texts -> texts.contains("Biology"));
            assertTrue(card.toString(), card.contains("3\uAD50\uC2DC")); // "3rd period"
            // Taps the card's button with that label; the wait that follows expects the week's
            // timetable screen.
            click(home, "\uC804\uCCB4 \uBCF4\uAE30");

            List<String> shown = await(home, texts -> texts.contains("\uC2DC\uAC04\uD45C") && texts.contains("Chemistry"));
            assertTrue(shown.toString(), shown.contains("\uC2DC\uAC04\uD45C")); // the schedule screen's title
            // Texts come out in pre-order, so Algebra (period 1) listed before Chemistry (period
            // 2) shows the periods' order on screen.
            assertTrue(shown.toString(), shown.indexOf("Algebra") >= 0 && shown.indexOf("Algebra") < shown.indexOf("Chemistry"));
            described(home, "more"); // its menu's button

            // Edit: a tap on the week opens the editor; Chemistry's period gets the subject Algebra from the sheet's chips.
            click(home, "Algebra");
            await(home, texts -> texts.contains("\uC2DC\uAC04\uD45C \uC218\uC815")); // "edit timetable"
            click(home, "Chemistry");
            // The editor's sheet is its own window, so it is searched through popupRoots and not
            // the activity's view tree.
            awaitRoots(texts -> texts.contains("\uC800\uC7A5")); // the sheet's "save"
            clickInPopup("Algebra");
            clickInPopup("\uC800\uC7A5");
            shown = await(home, texts -> texts.contains("\uC2DC\uAC04\uD45C") && !texts.contains("Chemistry"));
            // After saving, period 2 holds Algebra too, so Algebra shows twice and Chemistry is
            // gone.
            assertEquals(shown.toString(), 2, shown.stream().filter("Algebra"::equals).count());
            // Saving must send exactly one upsert for user 7.
            assertEquals(1, count(server, "POST /school-life-service/v1/users/7/timetableEvents/upsert"));
        }
    }

    /** The views of every window but the activity's own (dialogs and sheets), newest last. */
    @SuppressWarnings("unchecked")
    private static List<View> popupRoots() {
        // WindowManagerGlobal's private mViews list holds the root view of every window. It is
        // copied, so the removeIf below changes only the test's list.
        List<View> roots = new ArrayList<>((List<View>) ReflectionHelpers.getField(WindowManagerGlobal.getInstance(), "mViews"));
        // Drops roots without window layout params and the activity's own base-application window;
        // what remains is dialogs and sheets.
        roots.removeIf(root -> !(root.getLayoutParams() instanceof WindowManager.LayoutParams)
                || ((WindowManager.LayoutParams) root.getLayoutParams()).type == WindowManager.LayoutParams.TYPE_BASE_APPLICATION);
        return roots;
    }

    private static void awaitRoots(Predicate<List<String>> condition) throws InterruptedException {
        // Up to 1200 rounds. Each round gathers the texts of every popup window, then advances the
        // looper's clock 50 ms and sleeps 25 ms. The method throws when the condition never holds.
        for (int i = 0; i < 1200; i++) {
            List<String> texts = new ArrayList<>();
            for (View root : popupRoots()) collect(root, texts);
            if (condition.test(texts)) return;
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(25);
        }
        throw new AssertionError("no window shows that in 30 s");
    }

    /** Taps the innermost clickable element of the newest popup window that shows the text. */
    private static void clickInPopup(String text) {
        List<View> roots = popupRoots();
        // Newest window first, so a sheet over a dialog takes the tap when both show the text.
        for (int r = roots.size() - 1; r >= 0; r--) {
            List<SemanticsNode> nodes = new ArrayList<>();
            nodes(roots.get(r), nodes);
            if (click(nodes, text)) {
                // Advancing the clock 50 ms lets the click's effects run before the next step
                // reads the screen.
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
                return;
            }
        }
        throw new AssertionError("no popup shows " + text);
    }

    /** Stores the tokens and the user as the app's sign-in does (the deep-link screen is a way in to the app's AuthTokenManager). */
    private void signIn(String accessToken) throws InterruptedException {
        // The deep-link activity is built only to reach its authTokenManager; the link just has to
        // resolve to this app's package.
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("qandadir://notification")).setPackage(app.getPackageName());
        Robolectric.buildActivity(DeepLinkActivity.class, link).setup().get().authTokenManager.saveTokens(accessToken, 3600L, "refresh");
        // Takes the activity the link started off the queue, so it is not mistaken later for one
        // the test caused.
        shadowOf(app).getNextStartedActivity();
        LoginTest.storeSignedInUser(app);
    }

    /** Waits for the remote configs, which the sign-in link also fetches. */
    private void awaitRemoteConfigs() throws InterruptedException {
        // Polls until the stored configs string exists, up to 1200 rounds. On timeout it simply
        // returns, and the test then runs with whatever is stored.
        for (int i = 0; i < 1200 && app.getSharedPreferences("preferences.remote_configs", 0).getString("configs", null) == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
    }

    private static long count(StubServer server, String call) {
        // Counts calls equal to the exact "METHOD /path" string, so a query or another method
        // would not be counted.
        return server.calls().stream().filter(call::equals).count();
    }

    /** Lets the screen load and draw until what it shows meets the condition (or 60 s of its clock and 30 s or more pass: CI's machine is busy); answers what it shows. */
    private static List<String> await(Activity activity, Predicate<List<String>> condition) throws InterruptedException {
        // The screen is read once before the loop, so a condition that already holds returns
        // without moving the clock. 1200 rounds of 50 ms make the 60 s of looper time.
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
        // Starts at the decor view, so only the activity's own window is searched, never popups.
        nodes(activity.getWindow().getDecorView(), nodes);
        if (!click(nodes, text)) throw new AssertionError("nothing clickable shows " + text);
    }

    /** The innermost clickable element whose icon is described so. */
    private static SemanticsNode described(Activity activity, String description) {
        List<SemanticsNode> nodes = new ArrayList<>();
        nodes(activity.getWindow().getDecorView(), nodes);
        // Scans from the innermost node outward. A node qualifies when its own subtree holds the
        // description as an exact entry of a content-description list.
        for (int i = nodes.size() - 1; i >= 0; i--) {
            List<SemanticsNode> inside = new ArrayList<>();
            nodes(nodes.get(i), inside);
            boolean described = inside.stream().anyMatch(n -> n.getConfig().contains(SemanticsProperties.INSTANCE.getContentDescription())
                    && n.getConfig().get(SemanticsProperties.INSTANCE.getContentDescription()).contains(description));
            // The node itself must have OnClick, so an icon described inside a clickable parent
            // yields the parent.
            if (described && nodes.get(i).getConfig().contains(SemanticsActions.INSTANCE.getOnClick())) return nodes.get(i);
        }
        throw new AssertionError("nothing clickable is described " + description);
    }

    private static boolean click(List<SemanticsNode> nodes, String text) {
        // In pre-order a descendant always follows its ancestors, so the first match from the end
        // is the deepest clickable node whose subtree shows the text.
        for (int i = nodes.size() - 1; i >= 0; i--) { // innermost first
            SemanticsNode node = nodes.get(i);
            List<String> texts = new ArrayList<>();
            collect(node, texts);
            if (texts.contains(text) && node.getConfig().contains(SemanticsActions.INSTANCE.getOnClick())) {
                node.getConfig().get(SemanticsActions.INSTANCE.getOnClick()).getAction().invoke();
                return true;
            }
        }
        return false;
    }

    private static void nodes(View view, List<SemanticsNode> nodes) {
        // Compose roots implement ViewRootForTest. The unmerged tree keeps each composable's own
        // node instead of folding texts into clickable parents. Plain ViewGroup children are
        // walked too, to reach nested Compose roots.
        if (view instanceof ViewRootForTest) {
            nodes(((ViewRootForTest) view).getSemanticsOwner().getUnmergedRootSemanticsNode(), nodes);
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) nodes(group.getChildAt(i), nodes);
        }
    }

    private static void nodes(SemanticsNode node, List<SemanticsNode> nodes) {
        nodes.add(node);
        // Parent before children: the pre-order that the backward scans rely on.
        for (SemanticsNode child : node.getChildren()) nodes(child, nodes);
    }

    /** The texts of the Compose content in the activity's window. */
    private static List<String> texts(Activity activity) {
        List<String> texts = new ArrayList<>();
        collect(activity.getWindow().getDecorView(), texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        if (view instanceof ViewRootForTest) {
            collect(((ViewRootForTest) view).getSemanticsOwner().getUnmergedRootSemanticsNode(), texts);
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) collect(group.getChildAt(i), texts);
        }
    }

    private static void collect(SemanticsNode node, List<String> texts) {
        SemanticsConfiguration config = node.getConfig();
        // The Text property is a list of AnnotatedString; each entry's plain text is added in
        // order.
        if (config.contains(SemanticsProperties.INSTANCE.getText())) {
            for (AnnotatedString text : config.get(SemanticsProperties.INSTANCE.getText())) texts.add(text.getText());
        }
        for (SemanticsNode child : node.getChildren()) collect(child, texts);
    }
}
