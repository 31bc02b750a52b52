/*
 * Runs the coupon flow end to end against a StubServer. openBoughtCoupon signs user 7 in, buys one
 * gifticon, finds the coupon in the coupon box and opens its page, and each test then taps that
 * page's action. One test checks that the server records the use and that the box then shows the
 * coupon's new status. The other makes the server refuse the use, checks the error and the retry,
 * and then lets the retry succeed. Every asynchronous load is waited for through await, which
 * idles the main looper between reads.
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
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.tortario.login.ui.LoginTest;
import com.tortario.qanda.HostTestRunner;
import com.tortario.qanda.R;
import com.tortario.qanda.deeplink.ui.DeepLinkActivity;
import com.tortario.qanda.shop.gifticon.ui.GifticonDetailActivity;
import com.tortario.qanda.shop.gifticon.ui.ShopCouponDetailActivity;
import com.tortario.qanda.shop.gifticon.ui.ShopCouponListActivity;
import com.tortario.stub.StubServer;
import java.util.function.Supplier;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** A coupon's page (ShopCouponDetailActivity), opened from the coupon box: its action marks the coupon used. */
@RunWith(HostTestRunner.class)
@Config(qualifiers = "w360dp-h2000dp")
public class ShopCouponDetailTest {

    /**
     * The Robolectric application, used for preferences, strings and the queue of started
     * activities.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void theCouponPagesActionMarksTheCouponUsed() throws Exception {
        try (StubServer server = new StubServer()) {
            // User 7's 1200 coins cover the C 700 price that openBoughtCoupon waits for, so the
            // purchase can go through.
            server.signedIn("access-7", 7, "Mina", 3).coins("access-7", 1200).gifticon(31, "Cafe latte", "Bean", 100, 3, false);
            ShopCouponDetailActivity page = openBoughtCoupon("access-7");
            TextView action = page.findViewById(R.id.firstTextView);
            action.performClick();
            // This await returns null once its polls run out, so assertNotNull is what fails the
            // test when the action never hides.
            assertNotNull("the action is gone once the coupon is used", await(() -> action.getVisibility() == View.GONE ? action : null));
            // The call list's text is the failure message, so a missing use request shows what was
            // sent instead.
            assertTrue(server.calls().toString(), server.calls().contains("POST /api/v3/store/coupon/use/501/"));

            ShopCouponListActivity coupons = Robolectric.buildActivity(ShopCouponListActivity.class,
                    new Intent(app, ShopCouponListActivity.class)).setup().get();
            // firstRow searches both lists, so the used coupon is found whether the box files it
            // under available or used.
            RecyclerView list = await(() -> firstRow(coupons));
            // The first row's status must equal the exact fixed string this test expects after the
            // use.
            assertEquals("\uc0ac\uc6a9 \uc644\ub8cc", ((TextView) list.getChildAt(0).findViewById(R.id.status)).getText().toString());
        }
    }

    @Test
    public void aRefusedUseKeepsTheActionAndOffersARetry() throws Exception {
        try (StubServer server = new StubServer()) {
            server.signedIn("access-7", 7, "Mina", 3).coins("access-7", 1200).gifticon(31, "Cafe latte", "Bean", 100, 3, false);
            ShopCouponDetailActivity page = openBoughtCoupon("access-7");
            // The use is refused only after the page is open, so the purchase and the list loads
            // still work; only this POST fails.
            server.down("POST /api/v3/store/coupon/use/501/", true);
            TextView action = page.findViewById(R.id.firstTextView);
            action.performClick();
            // withText matches only shown views, so this waits until the common error text is
            // actually visible on the page.
            View error = await(() -> withText(page.getWindow().getDecorView(), app.getString(R.string.error_common)));
            assertNotNull("the page tells the use failed", error);
            // A failed use must leave the action visible so it can be tapped again.
            assertEquals(View.VISIBLE, action.getVisibility());

            // The endpoint is restored before retry is tapped, so the second attempt reaches the
            // server and succeeds.
            server.down("POST /api/v3/store/coupon/use/501/", false);
            withText(page.getWindow().getDecorView(), app.getString(R.string.action_retry)).performClick();
            assertNotNull("the retry uses the coupon", await(() -> action.getVisibility() == View.GONE ? action : null));
        }
    }

    /** Signs the user in, buys one piece of gifticon 31 on its page and opens that coupon from the coupon box. */
    private ShopCouponDetailActivity openBoughtCoupon(String accessToken) throws InterruptedException {
        // commit() writes synchronously, so the gifticon switch is stored before any activity
        // below reads the preferences.
        app.getSharedPreferences("LocalData_student", Context.MODE_PRIVATE).edit().putBoolean("switch_gifticon", true).commit();
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("qandadir://notification")).setPackage(app.getPackageName());
        // The deep-link activity is built to reach its authTokenManager, which stores the access
        // token that the stub's signedIn entry accepts.
        Robolectric.buildActivity(DeepLinkActivity.class, link).setup().get().authTokenManager.saveTokens(accessToken, 3600L, "refresh");
        // Takes the screen that the deep link started off the queue, so a later check cannot
        // mistake it for an expected start.
        shadowOf(app).getNextStartedActivity();
        LoginTest.storeSignedInUser(app);
        GifticonDetailActivity gifticon = Robolectric.buildActivity(GifticonDetailActivity.class,
                new Intent(app, GifticonDetailActivity.class).putExtra("product_id", 31)).setup().get();
        // Waiting for the price means buy is tapped only after the product data has arrived.
        assertNotNull(await(() -> {
            TextView price = gifticon.findViewById(R.id.price_text);
            return price != null && "C 700".contentEquals(price.getText()) ? price : null;
        }));
        gifticon.findViewById(R.id.buy_button).performClick();
        // The gifticon page finishing is taken as the end of the purchase before the coupon box is
        // opened.
        await(() -> gifticon.isFinishing() ? Boolean.TRUE : null);

        ShopCouponListActivity coupons = Robolectric.buildActivity(ShopCouponListActivity.class,
                new Intent(app, ShopCouponListActivity.class)).setup().get();
        RecyclerView list = await(() -> firstRow(coupons));
        assertNotNull("the bought coupon is listed", list);
        list.getChildAt(0).performClick();
        // The row click only records an intent; the detail activity is built from it so it gets
        // the extras the list put in.
        Intent opened = shadowOf(coupons).getNextStartedActivity();
        assertEquals(ShopCouponDetailActivity.class.getName(), opened.getComponent().getClassName());
        return Robolectric.buildActivity(ShopCouponDetailActivity.class, opened).setup().get();
    }

    /** The coupon box's list that shows the coupon (either of its two lists), once it shows it. */
    private static RecyclerView firstRow(ShopCouponListActivity coupons) {
        // Checks the available list first, then the used one; the first list with any child rows
        // is returned, and null keeps await polling.
        for (int id : new int[] {R.id.available_recycler, R.id.used_recycler}) {
            RecyclerView list = coupons.findViewById(id);
            if (list != null && list.getChildCount() > 0) return list;
        }
        return null;
    }

    /**
     * Depth-first search for a shown TextView whose text equals the string; returns the first
     * match, or null.
     */
    private static View withText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText()) && view.isShown()) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = withText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** Runs the main looper until the value is there (up to 1200 polls: 30 s or more). */
    private static <T> T await(Supplier<T> value) throws InterruptedException {
        // Each round reads the value first and idles the looper and sleeps 25 ms only while it is
        // null, for at most 1200 rounds; a timeout returns null rather than throwing.
        T result = null;
        for (int i = 0; i < 1200 && (result = value.get()) == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        return result;
    }
}
