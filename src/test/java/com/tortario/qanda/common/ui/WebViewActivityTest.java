/*
 * Checks WebViewActivity with the intent the app navigator builds for PAGE. It covers loading the
 * page and showing its URL, finishing when the intent carries no page, logging the app chosen in
 * the share chooser, and passing a paywall result back to the page as JavaScript. The logging
 * check does not inspect the logger directly: loggedEvents builds DataLogActivity and reads the
 * text of its list rows.
 */
package com.tortario.qanda.common.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentSender;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.tortario.log.DataLogActivity;
import com.tortario.premium.paywall.PremiumPaywallActivity;
import com.tortario.qanda.HostTestRunner;
import com.tortario.qanda.R;
import com.tortario.qanda.baseapp.navigator.AppNavigatorProvider;
import java.time.Duration;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** The in-app browser (WebViewActivity on BaseWebViewActivity) and the receiver its share sheet reports to. */
@RunWith(HostTestRunner.class)
public class WebViewActivityTest {

    private static final String PAGE = "https://qanda.example/notice/3";
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void theNavigatorsTitledPageOpensInTheBrowser() {
        WebViewActivity browser = open();
        // The WebView shadow records the last URL loaded, and the address bar shows the same URL.
        assertEquals(PAGE, shadowOf((WebView) browser.findViewById(R.id.webView)).getLastLoadedUrl());
        assertEquals(PAGE, ((TextView) browser.findViewById(R.id.urlText)).getText().toString());
    }

    @Test
    public void anIntentWithoutAPageClosesTheBrowser() {
        WebViewActivity browser = Robolectric.buildActivity(WebViewActivity.class, new Intent(app, WebViewActivity.class))
                .setup().get();
        // With no page in the intent, the activity is already finishing once setup returns.
        assertTrue(browser.isFinishing());
    }

    @Test
    public void sharingThePageLogsTheAppChosenInTheShareSheet() throws Exception {
        WebViewActivity browser = open();
        browser.findViewById(R.id.menuButton).performClick();
        Intent chooser = shadowOf(browser).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps the share intent, which carries the page URL as EXTRA_TEXT.
        assertEquals(PAGE, chooser.<Intent>getParcelableExtra(Intent.EXTRA_INTENT).getStringExtra(Intent.EXTRA_TEXT));

        // The system reports the app the user picked through the chooser's result IntentSender.
        IntentSender chosen = chooser.getParcelableExtra(Intent.EXTRA_CHOOSER_RESULT_INTENT_SENDER);
        // Firing the chooser's result sender with EXTRA_CHOSEN_COMPONENT stands for the system's
        // report of the chosen app. The idle then lets the delivery run on the main looper.
        chosen.sendIntent(app, 0, new Intent().putExtra(Intent.EXTRA_CHOSEN_COMPONENT,
                new ComponentName("com.kakao.talk", "com.kakao.talk.activity.SplashActivity")), null, null);
        shadowOf(Looper.getMainLooper()).idle();

        String logged = loggedEvents();
        // The logged row must contain the event name and its parameters in key=value form; the
        // message shows everything logged.
        assertTrue(logged, logged.contains("share_url") && logged.contains("dynamic_link=" + PAGE)
                && logged.contains("screen_name=inapp_browser"));
    }

    @Test
    public void aPagesPaywallHandsThePaymentResultBackToThePage() {
        WebViewActivity browser = open();
        // What a page's "openPaywall" message calls (QandaWebViewInterface).
        browser.onEvent("web_banner");
        // The paywall is started for a result, so it is taken from the for-result queue, with the
        // caller's "from" value passed along.
        Intent paywall = shadowOf(browser).getNextStartedActivityForResult().intent;
        assertEquals(PremiumPaywallActivity.class.getName(), paywall.getComponent().getClassName());
        assertEquals("web_banner", paywall.getStringExtra("from"));

        // Delivers result code 1 for the paywall; the page is then told, through evaluated
        // JavaScript, that the payment succeeded.
        shadowOf(browser).receiveResult(paywall, 1, null);
        String script = shadowOf((WebView) browser.findViewById(R.id.webView)).getLastEvaluatedJavascript();
        assertTrue(script, script.contains("paywall_payment_result") && script.contains("succeeded"));
    }

    private WebViewActivity open() {
        Intent page = AppNavigatorProvider.INSTANCE.getAppNavigator().createTitledIntent(app, PAGE, true);
        return Robolectric.buildActivity(WebViewActivity.class, page).setup().get();
    }

    /** The events the app logged, as its data log screen lists them. */
    private static String loggedEvents() {
        DataLogActivity log = Robolectric.buildActivity(DataLogActivity.class).setup().get();
        // Gives the log screen time to load its entries before its rows are read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        RecyclerView list = log.findViewById(com.tortario.setting.R.id.recyclerView);
        StringBuilder rows = new StringBuilder();
        // Only rows attached as RecyclerView children are read, so entries outside the laid-out
        // area would not appear in the string.
        for (int i = 0; i < list.getChildCount(); i++) {
            rows.append(((TextView) list.getChildAt(i).findViewById(com.tortario.setting.R.id.textView)).getText()).append('\n');
        }
        return rows.toString();
    }
}
