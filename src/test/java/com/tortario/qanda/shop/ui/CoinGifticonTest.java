/*
 * Covers buying a gifticon and then finding it among the coupons, driven through the real screens
 * against a StubServer stocked with one product: id 31, titled "Cafe latte", brand "Bean".
 * openGifticon turns on the gifticon switch, signs the user in and follows the shop's gifticon tab
 * to that product's detail page. The tests then read prices, balances, toasts and the server's
 * recorded calls. The stubbed coin balance decides each case: 1200 coins cover the 500-coin piece,
 * 400 do not, and a failing wallet request closes the page. text and await let the checks wait for
 * values that load asynchronously.
 */
package com.tortario.qanda.shop.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.tortario.login.ui.LoginTest;
import com.tortario.qanda.HostTestRunner;
import com.tortario.qanda.R;
import com.tortario.qanda.deeplink.ui.DeepLinkActivity;
import com.tortario.qanda.shop.gifticon.ui.GifticonDetailActivity;
import com.tortario.qanda.shop.gifticon.ui.ShopCouponListActivity;
import com.tortario.stub.StubServer;
import java.util.function.Supplier;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** The coin shop's gifticon tab (CoinGifticonFragment), a gifticon's page (GifticonDetailActivity) and the coupons (ShopCouponListActivity). */
@RunWith(HostTestRunner.class)
@Config(qualifiers = "w360dp-h2000dp")
public class CoinGifticonTest {

    /**
     * The application context, used for intents, string resources and the app's preferences.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void aGifticonFromTheShopsTabIsBoughtWithTheUsersCoins() throws Exception {
        try (StubServer server = new StubServer()) {
            server.signedIn("access-7", 7, "Mina", 3).coins("access-7", 1200).gifticon(31, "Cafe latte", "Bean", 100, 3, false);
            GifticonDetailActivity page = openGifticon("access-7");
            // One piece costs five times the price: 500 of the 1200 coins, 700 left.
            assertEquals("C 700", await(() -> text(page, R.id.price_text, "C 700")).getText().toString());

            page.findViewById(R.id.buy_button).performClick();
            // A successful purchase closes the detail page, and await returns TRUE as soon as
            // isFinishing holds.
            await(() -> page.isFinishing() ? Boolean.TRUE : null);
            assertTrue(page.isFinishing());
            // The recorded calls are the failure message, so a miss prints every request the
            // server received. The buy path must carry product id 31.
            assertTrue(server.calls().toString(), server.calls().contains("POST /api/v3/store/product/buy/31/"));
            // The next page counts the coins the store took.
            GifticonDetailActivity again = Robolectric.buildActivity(GifticonDetailActivity.class,
                    new Intent(app, GifticonDetailActivity.class).putExtra("product_id", 31)).setup().get();
            // Formats "700" with the same resource the page uses, so the check does not depend on
            // the format's wording. 1200 − 500 = 700 matches only if the balance this fresh page
            // loads reflects the purchase.
            String left = app.getString(R.string.coin_count_format, "700");
            assertNotNull(await(() -> text(again, R.id.coin_balance_text, left)));
        }
    }

    @Test
    public void aGifticonCostingMoreThanTheUsersCoinsIsNotBought() throws Exception {
        try (StubServer server = new StubServer()) {
            // With 400 coins, the piece's 500 is out of reach, so the price view shows the
            // not-enough title instead of a remaining balance.
            server.signedIn("access-7", 7, "Mina", 3).coins("access-7", 400).gifticon(31, "Cafe latte", "Bean", 100, 3, false);
            GifticonDetailActivity page = openGifticon("access-7");
            String notEnough = app.getString(R.string.shop_price_error_title);
            assertNotNull(await(() -> text(page, R.id.price_text, notEnough)));

            page.findViewById(R.id.buy_button).performClick();
            // One idle runs the click's work. Nothing is awaited, because the refusal needs no
            // server round trip, as the check on the calls below confirms.
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(notEnough, ShadowToast.getTextOfLatestToast());
            // The buy path must be absent from the recorded calls, so the refusal came from the
            // app and not from a server error.
            assertTrue(server.calls().toString(), !server.calls().contains("POST /api/v3/store/product/buy/31/"));
        }
    }

    @Test
    public void aGifticonPageWhoseCoinsCannotBeLoadedSaysSoAndCloses() throws Exception {
        try (StubServer server = new StubServer()) {
            // down is given the wallet request for the current locale, which the page needs before
            // it can show a balance.
            server.signedIn("access-7", 7, "Mina", 3).coins("access-7", 1200).gifticon(31, "Cafe latte", "Bean", 100, 3, false)
                    .down("GET /coin-service/v1/wallets/currentLocale", true);
            GifticonDetailActivity page = openGifticon("access-7");
            await(() -> page.isFinishing() ? Boolean.TRUE : null);
            assertTrue("the page closes rather than staying empty", page.isFinishing());
            // The toast is compared with a fixed Korean-language string, so this test relies on
            // the Korean text being active.
            assertEquals("에러가 발생했습니다.", ShadowToast.getTextOfLatestToast());
        }
    }

    @Test
    public void aBoughtGifticonIsAmongTheCouponsTheShopsCouponButtonLists() throws Exception {
        try (StubServer server = new StubServer()) {
            server.signedIn("access-7", 7, "Mina", 3).coins("access-7", 1200).gifticon(31, "Cafe latte", "Bean", 100, 3, false);
            GifticonDetailActivity page = openGifticon("access-7");
            // Waits for the purchasable state before buying, as in the first test.
            assertNotNull(await(() -> text(page, R.id.price_text, "C 700")));
            page.findViewById(R.id.buy_button).performClick();
            await(() -> page.isFinishing() ? Boolean.TRUE : null);

            // The coupon button is reached from a fresh shop opened on its history page, not from
            // the gifticon tab used for buying.
            CoinShopActivity shop = Robolectric.buildActivity(CoinShopActivity.class,
                    CoinShopActivity.Companion.newIntent(app, CoinShopPage.HISTORY, false)).setup().get();
            shop.findViewById(R.id.iv_coupon).performClick();
            // Read without waiting, so the click must start the coupon list synchronously.
            Intent list = shadowOf(shop).getNextStartedActivity();
            assertEquals(ShopCouponListActivity.class.getName(), list.getComponent().getClassName());
            ShopCouponListActivity coupons = Robolectric.buildActivity(ShopCouponListActivity.class, list).setup().get();
            RecyclerView available = await(() -> {
                RecyclerView recycler = coupons.findViewById(R.id.available_recycler);
                return recycler.getChildCount() > 0 ? recycler : null;
            });
            assertNotNull("the bought gifticon is a coupon to use", available);
            // Exactly one available coupon: the single gifticon bought above, recognised by its
            // brand.
            assertEquals(1, available.getChildCount());
            assertEquals("Bean", ((TextView) available.getChildAt(0).findViewById(R.id.brand_name)).getText().toString());
        }
    }

    @Test
    public void aUserWithoutCouponsSeesTheEmptyList() throws Exception {
        try (StubServer server = new StubServer()) {
            server.signedIn("access-7", 7, "Mina", 3);
            // Signs in inline and skips popping the deep-link screen's started intent, since this
            // test never reads started activities.
            Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("qandadir://notification")).setPackage(app.getPackageName());
            Robolectric.buildActivity(DeepLinkActivity.class, link).setup().get().authTokenManager.saveTokens("access-7", 3600L, "refresh");
            LoginTest.storeSignedInUser(app);
            ShopCouponListActivity coupons = Robolectric.buildActivity(ShopCouponListActivity.class,
                    new Intent(app, ShopCouponListActivity.class)).setup().get();
            // The empty view becomes visible only after the coupon request finishes with nothing,
            // so its visibility is polled.
            View empty = await(() -> {
                View view = coupons.findViewById(R.id.empty_layout);
                return view.getVisibility() == View.VISIBLE ? view : null;
            });
            assertNotNull("no coupons: the empty view", empty);
            // With no coupons, the "available" section title is gone too, not just its list.
            assertEquals(View.GONE, coupons.findViewById(R.id.available_title).getVisibility());
        }
    }

    /** Signs the user in, opens the coin shop on its gifticon tab and taps the first product there. */
    private GifticonDetailActivity openGifticon(String accessToken) throws InterruptedException {
        // Written with commit before the shop opens, so the switch is stored when the gifticon tab
        // reads it.
        app.getSharedPreferences("LocalData_student", Context.MODE_PRIVATE).edit().putBoolean("switch_gifticon", true).commit();
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("qandadir://notification")).setPackage(app.getPackageName());
        Robolectric.buildActivity(DeepLinkActivity.class, link).setup().get().authTokenManager.saveTokens(accessToken, 3600L, "refresh");
        shadowOf(app).getNextStartedActivity();
        LoginTest.storeSignedInUser(app);

        CoinShopActivity shop = Robolectric.buildActivity(CoinShopActivity.class,
                CoinShopActivity.Companion.newIntent(app, CoinShopPage.GIFTICON, false)).setup().get();
        // The product list fills only after the store's products load. Null keeps polling while
        // the list is missing or empty.
        RecyclerView products = await(() -> {
            RecyclerView list = shop.findViewById(R.id.recycler_view_basic);
            return list != null && list.getChildCount() > 0 ? list : null;
        });
        assertNotNull("the gifticon tab lists the store's products", products);
        assertEquals("Cafe latte", ((TextView) products.getChildAt(0).findViewById(R.id.title)).getText().toString());
        products.getChildAt(0).performClick();
        Intent detail = shadowOf(shop).getNextStartedActivity();
        assertEquals(GifticonDetailActivity.class.getName(), detail.getComponent().getClassName());
        // getIntExtra falls back to -1, so a missing product id fails here instead of matching 31.
        assertEquals(31, detail.getIntExtra("product_id", -1));
        return Robolectric.buildActivity(GifticonDetailActivity.class, detail).setup().get();
    }

    /**
     * contentEquals compares the characters of any CharSequence, styled or not. A missing view
     * returns null, which keeps await polling.
     */
    private static TextView text(android.app.Activity activity, int id, String expected) {
        TextView view = activity.findViewById(id);
        return view != null && expected.contentEquals(view.getText()) ? view : null;
    }

    /** Runs the main looper until the value is there (up to 1200 polls: 30 s or more). */
    private static <T> T await(Supplier<T> value) throws InterruptedException {
        // Returns null after 1200 polls rather than throwing, and the callers decide whether that
        // fails.
        T result = null;
        for (int i = 0; i < 1200 && (result = value.get()) == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        return result;
    }
}
