package com.tortario.qanda.textsearch.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;
import com.tortario.login.ui.LoginTest;
import com.tortario.qanda.HostTestRunner;
import com.tortario.qanda.R;
import com.tortario.qanda.app.notification.QandaFirebaseMessagingService;
import com.tortario.qanda.deeplink.ui.DeepLinkActivity;
import com.tortario.qanda.domain.account.model.User;
import com.tortario.qanda.domain.account.repository.MeRepository;
import com.tortario.qanda.mainV2.ui.MainActivity;
import com.tortario.qanda.textsearch.formulainfo.ui.FormulaInfoActivity;
import com.tortario.stub.StubServer;
import java.time.Duration;
import java.util.function.Supplier;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * The text search (TextSearchActivity with TextSearchResultFragment), as the home's concept-search widget opens it by
 * its link qandadir://contents/textsearch: the server's popular concepts and formulas, the search for a typed word,
 * and a formula row opening the formula info; a user without a grade gets the grade notice instead.
 */
@RunWith(HostTestRunner.class)
public class TextSearchActivityTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void theWidgetsLinkSearchesTheServersConceptsAndOpensAFormula() throws Exception {
        try (StubServer server = new StubServer()) {
            server.signedIn("access-7", 7, "Mina", 3).concept("c1", "Quadratic equations", "Math I")
                    .formulaNote("f1", "Quadratic formula", "c1").concept("c2", "Vectors", "Geometry");
            TextSearchActivity search = open(3);
            View results = search.findViewById(R.id.textSearchResultContainer);
            assertNotNull("the popular concept", await(() -> text(results, "Vectors")));

            ((EditText) search.findViewById(R.id.et_search)).setText("Quadratic");
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400)); // the typing pause the search waits for
            TextView formula = await(() -> text(results, "Vectors") == null ? text(results, "Quadratic formula") : null);
            assertNotNull("the found concept", text(results, "Quadratic equations"));
            row(formula).performClick();
            Intent opened = await(() -> shadowOf(search).getNextStartedActivity());
            assertEquals(FormulaInfoActivity.class.getName(), opened.getComponent().getClassName());
            assertEquals("f1", opened.getStringExtra("formulaId"));
        }
    }

    @Test
    public void aUserWithoutAGradeGetsTheGradeNotice() throws Exception {
        try (StubServer server = new StubServer()) {
            server.signedIn("access-7", 7, "Mina", null).concept("c2", "Vectors", "Geometry");
            TextSearchActivity search = open(null);
            View notice = search.findViewById(R.id.layout_setting_grade);
            assertNotNull(await(() -> notice.getVisibility() == View.VISIBLE ? notice : null));
            assertEquals(null, text(search.findViewById(R.id.textSearchResultContainer), "Vectors"));

            // Its back button hides the keyboard and closes the screen.
            InputMethodManager keyboard = app.getSystemService(InputMethodManager.class);
            keyboard.showSoftInput(search.findViewById(R.id.et_search), 0);
            search.findViewById(R.id.toolbar_back).performClick();
            assertTrue(!shadowOf(keyboard).isSoftInputVisible() && search.isFinishing());
        }
    }

    @Test
    public void aHintConfigWithoutTheUsersGradeEndsTheHintLoading() throws Exception {
        try (StubServer server = new StubServer()) {
            server.signedIn("access-7", 7, "Mina", 3)
                    .remoteConfig("textsearch/conceptSearch", "{\"hint\":[{\"grade\":10,\"concept\":\"Vectors\"}]}");
            TextSearchActivity search = open(3);
            // The screen asks for the hint again once the app holds the fetched remote configs.
            await(() -> app.getSharedPreferences("preferences.remote_configs", 0).getString("configs", "")
                    .contains("conceptSearch") ? true : null);
            search.fetchInitialData();
            shadowOf(Looper.getMainLooper()).idle();
            View progress = search.getBinding().progress;
            await(() -> progress.getVisibility() == View.GONE ? progress : null);
        }
    }

    /**
     * Signs in (user 7 with that grade), opens the home, follows the widget's link through the app's deep-link screen
     * and opens the screen it starts.
     */
    private TextSearchActivity open(Integer grade) throws InterruptedException {
        Robolectric.buildActivity(DeepLinkActivity.class, link("qandadir://notification")).setup().get()
                .authTokenManager.saveTokens("access-7", 3600L, "refresh");
        shadowOf(app).getNextStartedActivity();
        LoginTest.storeSignedInUser(app);
        // The home (where the widget is) loads the signed-in user first: the app's user repository then holds the
        // server's user with its grade (a user without a grade may be stored with 0).
        Robolectric.buildActivity(MainActivity.class).setup();
        MeRepository me =
                Robolectric.buildService(QandaFirebaseMessagingService.class).create().get().getMeRepository();
        await(() -> {
            User user = me.observeUser().getValue();
            boolean loaded = user != null && user.getUserId() == 7 && (grade == null
                    ? user.getGrade() == null || user.getGrade() == 0 : grade.equals(user.getGrade()));
            return loaded ? user : null;
        });
        DeepLinkActivity deepLink = Robolectric.buildActivity(DeepLinkActivity.class, link("qandadir://contents/textsearch"))
                .setup().get();
        Intent opened = await(() -> {
            Intent started;
            while ((started = shadowOf(deepLink).getNextStartedActivity()) != null) {
                if (started.getComponent() != null
                        && TextSearchActivity.class.getName().equals(started.getComponent().getClassName())) return started;
            }
            return null;
        });
        return Robolectric.buildActivity(TextSearchActivity.class, opened).setup().get();
    }

    private Intent link(String uri) {
        return new Intent(Intent.ACTION_VIEW, Uri.parse(uri)).setPackage(app.getPackageName());
    }

    /** The text view under the root that shows that text, or null. */
    private static TextView text(View root, String value) {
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

    /** The list row that holds the view. */
    private static View row(View view) {
        while (!(view.getParent() instanceof androidx.recyclerview.widget.RecyclerView)) view = (View) view.getParent();
        return view;
    }

    /** Runs the main looper until the value is there (30 s at most), and answers it. */
    private static <T> T await(Supplier<T> value) throws InterruptedException {
        T result = null;
        for (int i = 0; i < 1200 && (result = value.get()) == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        assertNotNull("not reached in time", result);
        return result;
    }
}
