package com.tortario.qanda.shop.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.tortario.qanda.HostTestRunner;
import com.tortario.qanda.R;
import com.tortario.qanda.deeplink.ui.DeepLinkActivity;
import com.tortario.qanda.mainV2.ui.MainActivity;
import com.tortario.stub.StubServer;
import java.util.function.Supplier;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The coin shop (CoinShopActivity), as the my tab's "my coin" row opens it: the coin history tab with the wallet. */
@RunWith(HostTestRunner.class)
@Config(qualifiers = "w360dp-h2000dp")
public class CoinShopTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void theMyCoinRowOpensTheCoinHistoryWithTheWallet() throws Exception {
        try (StubServer server = new StubServer()) {
            server.signedIn("access-7", 7, "Mina", 3).coins("access-7", 120);
            MainActivity main = openMyTab("access-7");
            View row = await(() -> row(main, app.getString(R.string.my_coin)));
            assertNotNull(row);
            row.performClick();
            Intent opened = nextStarted(main, CoinShopActivity.class);
            assertEquals("history", opened.getStringExtra("page"));

            CoinShopActivity shop = Robolectric.buildActivity(CoinShopActivity.class, opened).setup().get();
            TextView bonus = await(() -> {
                TextView text = shop.findViewById(R.id.tv_bonus_coin_value);
                return text != null && "C 120".contentEquals(text.getText()) ? text : null;
            });
            assertNotNull("the wallet's free coins show", bonus);
            assertEquals("C 0", ((TextView) shop.findViewById(R.id.tv_normal_coin_value)).getText().toString());
        }
    }

    private MainActivity openMyTab(String accessToken) throws InterruptedException {
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("qandadir://notification")).setPackage(app.getPackageName());
        Robolectric.buildActivity(DeepLinkActivity.class, link).setup().get().authTokenManager.saveTokens(accessToken, 3600L, "refresh");
        shadowOf(app).getNextStartedActivity();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        main.findViewById(R.id.historyFragment).performClick();
        await(() -> main.findViewById(android.R.id.list));
        return main;
    }

    private static View row(MainActivity main, String title) {
        RecyclerView list = main.findViewById(android.R.id.list);
        if (list == null || !list.isShown()) return null;
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView text = list.getChildAt(i).findViewById(android.R.id.title);
            if (text != null && text.getText().toString().startsWith(title)) return list.getChildAt(i);
        }
        return null;
    }

    private static Intent nextStarted(Activity activity, Class<?> screen) {
        Intent next;
        while ((next = shadowOf(activity).getNextStartedActivity()) != null) {
            if (next.getComponent() != null && screen.getName().equals(next.getComponent().getClassName())) return next;
        }
        throw new AssertionError(screen.getSimpleName() + " was not opened");
    }

    /** Runs the main looper until the value is there (10 s at most). */
    private static <T> T await(Supplier<T> value) throws InterruptedException {
        T result = null;
        for (int i = 0; i < 400 && (result = value.get()) == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        return result;
    }
}
