package com.tortario.qanda.shop.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.widget.TextView;
import com.tortario.login.ui.LoginTest;
import com.tortario.qanda.HostTestRunner;
import com.tortario.qanda.R;
import com.tortario.qanda.deeplink.ui.DeepLinkActivity;
import com.tortario.qanda.shop.history.ui.CoinInfoActivity;
import com.tortario.stub.StubServer;
import java.util.function.Supplier;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/** The coin shop (CoinShopActivity), as the menu's my page's "my coins" row opens it: the coin history tab with the wallet. */
@RunWith(HostTestRunner.class)
@Config(qualifiers = "w360dp-h2000dp")
public class CoinShopTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void theCoinHistoryShowsTheWallet() throws Exception {
        try (StubServer server = new StubServer()) {
            server.signedIn("access-7", 7, "Mina", 3).coins("access-7", 120);
            signIn("access-7");
            // The menu's my page opens it so from its coin row (MainMenuFragmentTest).
            Intent opened = CoinShopActivity.Companion.newIntent(app, CoinShopPage.HISTORY, false);
            CoinShopActivity shop = Robolectric.buildActivity(CoinShopActivity.class, opened).setup().get();
            TextView bonus = await(() -> {
                TextView text = shop.findViewById(R.id.tv_bonus_coin_value);
                return text != null && "C 120".contentEquals(text.getText()) ? text : null;
            });
            assertNotNull("the wallet's free coins show", bonus);
            assertEquals("C 0", ((TextView) shop.findViewById(R.id.tv_normal_coin_value)).getText().toString());

            // The history's first-visit popup: its button opens the coin guide, and the popup closes.
            Dialog popup = ShadowDialog.getLatestDialog();
            popup.findViewById(R.id.btn_ok).performClick();
            assertFalse(popup.isShowing());
            assertEquals(CoinInfoActivity.class.getName(), shadowOf(shop).getNextStartedActivity().getComponent().getClassName());
        }
    }

    /** Stores the tokens as the app's sign-in does. */
    private void signIn(String accessToken) throws InterruptedException {
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("qandadir://notification")).setPackage(app.getPackageName());
        Robolectric.buildActivity(DeepLinkActivity.class, link).setup().get().authTokenManager.saveTokens(accessToken, 3600L, "refresh");
        shadowOf(app).getNextStartedActivity();
        LoginTest.storeSignedInUser(app);
    }

    /** Runs the main looper until the value is there (up to 1200 polls: 30 s or more). */
    private static <T> T await(Supplier<T> value) throws InterruptedException {
        T result = null;
        for (int i = 0; i < 1200 && (result = value.get()) == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        return result;
    }
}
