/*
 * Checks the page about coins and the switch that gates its gifticon section. The first test walks
 * from the coin shop's history tab through its info button to CoinInfoActivity. The second opens
 * the page directly after writing the gifticon switch, and then the locale, into the app's
 * "LocalData_student" preferences, so the same switch is seen under two locales. The third calls
 * GetSavedGifticonSwitchInfoUseCase with no UI at all, feeding it one dynamic proxy in place of
 * the four repositories it takes. signIn and await serve the UI tests.
 */
package com.tortario.qanda.shop.history.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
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
import com.tortario.login.ui.LoginTest;
import com.tortario.qanda.HostTestRunner;
import com.tortario.qanda.R;
import com.tortario.qanda.deeplink.ui.DeepLinkActivity;
import com.tortario.qanda.domain.constant.repository.ConstantRepository;
import com.tortario.qanda.domain.locale.model.AppLocale;
import com.tortario.qanda.domain.locale.repository.LocaleRepository;
import com.tortario.qanda.domain.remoteconfig.repository.RemoteConfigsRepository;
import com.tortario.qanda.domain.shop.repository.ShopRepository;
import com.tortario.qanda.domain.shop.usecase.GetSavedGifticonSwitchInfoUseCase;
import com.tortario.qanda.shop.ui.CoinShopActivity;
import com.tortario.stub.StubServer;
import java.lang.reflect.Proxy;
import java.util.function.Supplier;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The page about coins (CoinInfoActivity), as the coin history's info button opens it. */
@RunWith(HostTestRunner.class)
@Config(qualifiers = "w360dp-h2000dp")
public class CoinInfoActivityTest {

    /**
     * The application context, used for intents, string resources and the shared preferences the
     * app reads.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void theHistorysInfoButtonOpensThePageAboutCoins() throws Exception {
        try (StubServer server = new StubServer()) {
            server.signedIn("access-7", 7, "Mina", 3).coins("access-7", 120);
            signIn("access-7");
            CoinShopActivity shop = Robolectric.buildActivity(CoinShopActivity.class,
                    new Intent(app, CoinShopActivity.class).putExtra("page", "history")).setup().get();
            // The wallet and its info button appear only after the coins load, so the poll waits
            // until the button is shown, not merely inflated.
            View info = await(() -> {
                View button = shop.findViewById(R.id.btn_coin_info);
                return button != null && button.isShown() ? button : null;
            });
            assertNotNull("the history shows the wallet with its info button", info);
            info.performClick();
            // Read once without polling, so the click must start the page synchronously.
            Intent opened = shadowOf(shop).getNextStartedActivity();
            assertEquals(CoinInfoActivity.class.getName(), opened.getComponent().getClassName());

            CoinInfoActivity page = Robolectric.buildActivity(CoinInfoActivity.class, opened).setup().get();
            // The title is compared with the string resource, so the check follows whatever text
            // that resource holds in the test's configuration.
            assertEquals(app.getString(R.string.coin_frame_title),
                    ((TextView) page.findViewById(R.id.toolbar_title)).getText().toString());
            assertTrue(page.findViewById(R.id.tv_coin_intro_desc).isShown());
            // A Korean user sees the gifticon section only once the gifticon switch is on.
            assertFalse(page.findViewById(R.id.third_layout).isShown());
        }
    }

    @Test
    public void theGifticonSectionShowsWithTheSwitchAndOnlyInKorea() throws Exception {
        try (StubServer server = new StubServer()) {
            server.signedIn("access-7", 7, "Mina", 3);
            signIn("access-7");
            // commit writes synchronously, so the activity built on the next line already reads
            // the switch as on. No locale is stored yet, so this first page is the Korean one.
            prefs().edit().putBoolean("switch_gifticon", true).commit();
            // Built without an intent, since the page renders without extras.
            CoinInfoActivity korean = Robolectric.buildActivity(CoinInfoActivity.class).setup().get();
            assertTrue(korean.findViewById(R.id.third_layout).isShown());
            assertTrue(korean.findViewById(R.id.tv_gifticon_title).isShown());

            // The switch stays on from above, so the locale is the only difference between the two
            // pages, and it alone hides the section.
            prefs().edit().putString("locale", "vi_VN").commit();
            CoinInfoActivity elsewhere = Robolectric.buildActivity(CoinInfoActivity.class).setup().get();
            assertFalse(elsewhere.findViewById(R.id.third_layout).isShown());
        }
    }

    @Test
    public void theHistorysGifticonsStayOffWhileTheRemoteSwitchIsOff() throws Exception {
        // A Korean subscriber, with the remote config's gifticonSwitch off.
        Object repositories = Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[] {ShopRepository.class,
                ConstantRepository.class, RemoteConfigsRepository.class, LocaleRepository.class}, (proxy, method, args) -> {
                    // Dispatches on the method name only, ignoring arguments. Any method not
                    // listed throws UnsupportedOperationException, so the test fails if the use
                    // case starts calling something unstubbed.
                    switch (method.getName()) {
                        case "getAppLocale":
                            return AppLocale.KOREAN;
                        case "getBoolean":
                            return Boolean.FALSE;
                        case "setUseCache":
                            return null;
                        case "hasSubscription":
                            return Boolean.TRUE;
                        default:
                            throw new UnsupportedOperationException(method.getName());
                    }
                });
        // The one proxy is cast to each repository type, so every dependency answers from the
        // switch above.
        GetSavedGifticonSwitchInfoUseCase useCase = new GetSavedGifticonSwitchInfoUseCase((ShopRepository) repositories,
                (ConstantRepository) repositories, (RemoteConfigsRepository) repositories, (LocaleRepository) repositories);
        // invoke is a suspend function. runBlocking supplies the coroutine and its continuation,
        // passed through a raw Continuation cast to get past Java's generics, and blocks until the
        // use case returns its Boolean.
        Boolean useGifticon = BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE,
                (scope, continuation) -> useCase.invoke((Continuation) continuation));
        // Even with a Korean locale and a subscription, getBoolean returning false for the remote
        // switch yields false.
        assertFalse(useGifticon);
    }

    /**
     * The preferences file the app reads for the gifticon switch and the locale, so writes here
     * steer the pages under test.
     */
    private android.content.SharedPreferences prefs() {
        return app.getSharedPreferences("LocalData_student", Context.MODE_PRIVATE);
    }

    private void signIn(String accessToken) throws InterruptedException {
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("qandadir://notification")).setPackage(app.getPackageName());
        Robolectric.buildActivity(DeepLinkActivity.class, link).setup().get().authTokenManager.saveTokens(accessToken, 3600L, "refresh");
        shadowOf(app).getNextStartedActivity();
        LoginTest.storeSignedInUser(app);
        // Idles the main looper once more, so work queued while storing the user finishes before a
        // test opens a screen.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until the value is there (up to 1200 polls: 30 s or more). */
    private static <T> T await(Supplier<T> value) throws InterruptedException {
        T result = null;
        // Gives up after 1200 polls and returns null, leaving the failure to the caller's
        // assertNotNull.
        for (int i = 0; i < 1200 && (result = value.get()) == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        return result;
    }
}
