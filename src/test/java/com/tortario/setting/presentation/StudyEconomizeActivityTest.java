/*
 * Checks the data-saving screen that its link opens, with StubServer answering as the server. Each
 * test puts a signed-in user and the meal list into the remote configs on StubServer, then calls
 * openLink. openLink stores tokens, opens the link in DeepLinkActivity, waits for the configs to
 * reach shared preferences and builds the screen the link started. await runs the main looper
 * between checks, because the screen fills its views from background work.
 */
package com.tortario.setting.presentation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.widget.TextView;
import com.tortario.login.ui.LoginTest;
import com.tortario.qanda.HostTestRunner;
import com.tortario.qanda.deeplink.ui.DeepLinkActivity;
import com.tortario.setting.R;
import com.tortario.stub.StubServer;
import java.util.function.BooleanSupplier;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The data-saving screen (opened by its link): what the user saved, and a meal it would buy. */
@RunWith(HostTestRunner.class)
public class StudyEconomizeActivityTest {

    /**
     * Three meals served as the config's data array, priced 4,500, 30,000 and 300,000; with 25,000
     * saved, only the first costs no more than the saved amount.
     */
    private static final String MEALS = "{\"data\":["
            + "{\"title\":\"Gimbap\",\"subTitle\":\"A roll for the road\",\"imageUri\":\"\",\"format\":\"rolls\",\"price\":4500},"
            + "{\"title\":\"Pizza\",\"subTitle\":\"For the whole class\",\"imageUri\":\"\",\"format\":\"pizzas\",\"price\":30000},"
            + "{\"title\":\"Course\",\"subTitle\":\"A month of classes\",\"imageUri\":\"\",\"format\":\"courses\",\"price\":300000}]}";

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void theSavedAmountIsShownWithTheMealsItBuys() throws Exception {
        try (StubServer server = new StubServer()) {
            server.signedIn("access-7", 7, "Mina", 3);
            server.remoteConfig("setting/studyEconomize", MEALS).economizedAmount(25000);
            StudyEconomizeActivity screen = openLink();
            TextView meal = screen.findViewById(R.id.studyEconomizeFoodName);
            // The name view stays empty until the amount and meals have loaded, so text in it is
            // the sign that the screen has been filled.
            await(() -> meal.length() > 0);

            assertEquals("Gimbap", meal.getText().toString());
            // 25,000 / 4,500 is about 5.56, and the expected text counts 5 whole rolls.
            assertEquals("5 rolls", ((TextView) screen.findViewById(R.id.studyEconomizeFoodInfo)).getText().toString());
            String price = ((TextView) screen.findViewById(R.id.studyEconomizePrice)).getText().toString();
            // The dot in the pattern matches any one character, so the check holds whichever
            // grouping separator the locale prints; the price itself is the failure message.
            assertTrue(price, price.matches("25.000원"));
        }
    }

    @Test
    public void withoutTheSavedAmountTheScreenSaysSoAndCloses() throws Exception {
        try (StubServer server = new StubServer()) {
            server.signedIn("access-7", 7, "Mina", 3);
            // StubServer marks the cost endpoint down while it still serves the meals.
            server.remoteConfig("setting/studyEconomize", MEALS).down("GET /api/v3/future/event/event/cost/", true);
            StudyEconomizeActivity screen = openLink();
            // await does not assert, so the assertTrue below is what fails if the screen never
            // finishes.
            await(screen::isFinishing);

            assertTrue(screen.isFinishing());
            assertEquals(app.getString(R.string.error_common), ShadowToast.getTextOfLatestToast());
        }
    }

    /** Opens qandadir://study_economize as a link from outside does (which fetches the app's remote configs first). */
    private StudyEconomizeActivity openLink() throws InterruptedException {
        signIn();
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("qandadir://study_economize")).setPackage(app.getPackageName());
        DeepLinkActivity deepLink = Robolectric.buildActivity(DeepLinkActivity.class, link).setup().get();
        // The screen reads its meals from the stored configs, so it is built only once the configs
        // string holds the studyEconomize entry.
        await(() -> app.getSharedPreferences("preferences.remote_configs", 0).getString("configs", "").contains("studyEconomize"));
        Intent next;
        // Reads the starts the deep-link activity recorded, one by one, and skips any with no
        // component or another class until the data-saving screen turns up.
        while ((next = shadowOf(deepLink).getNextStartedActivity()) != null) {
            if (next.getComponent() != null
                    && StudyEconomizeActivity.class.getName().equals(next.getComponent().getClassName())) {
                return Robolectric.buildActivity(StudyEconomizeActivity.class, next).setup().get();
            }
        }
        throw new AssertionError("the link opened no data-saving screen");
    }

    /** Stores a signed-in user's tokens as the app's sign-in does (a link opens its screen only for a signed-in user). */
    private void signIn() throws InterruptedException {
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("qandadir://notification")).setPackage(app.getPackageName());
        // The link activity exposes the app's authTokenManager, so the notification link serves
        // only to store tokens valid for 3,600 s.
        Robolectric.buildActivity(DeepLinkActivity.class, link).setup().get().authTokenManager.saveTokens("access-7", 3600L, "refresh");
        // Drops the start that the notification link recorded on the application.
        shadowOf(app).getNextStartedActivity();
        LoginTest.storeSignedInUser(app);
    }

    /** Runs the main looper until the condition holds (30 s at most). */
    private static void await(BooleanSupplier condition) throws InterruptedException {
        // Up to 1,200 rounds, each running the due main-looper tasks and then sleeping 25 ms for
        // background threads; it returns without failing when the rounds run out.
        for (int i = 0; i < 1200 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
    }
}
