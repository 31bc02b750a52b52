package com.tortario.qanda.dict.ui;

import static com.tortario.login.ui.LoginTest.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;
import com.tortario.qanda.HostTestRunner;
import com.tortario.qanda.R;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowWebView;

/**
 * The dictionary screen: it opens the dictionary's page with its title and address in the header; the page's links
 * stay in the screen only for the dictionary's own sites (another site is not opened); close leaves the screen.
 */
@RunWith(HostTestRunner.class)
public class DictionaryActivityTest {

    @Test
    public void opensTheDictionaryAndKeepsToItsSites() {
        DictionaryActivity screen = Robolectric.buildActivity(DictionaryActivity.class).setup().get();
        idle();
        WebView page = screen.findViewById(R.id.web_view);
        ShadowWebView web = shadowOf(page);
        assertEquals("https://dict.naver.com/", web.getLastLoadedUrl());
        assertEquals("Dictionary", ((TextView) screen.findViewById(R.id.title)).getText().toString());
        assertEquals("https://dict.naver.com/", ((TextView) screen.findViewById(R.id.url)).getText().toString());

        WebViewClient client = web.getWebViewClient();
        assertFalse(client.shouldOverrideUrlLoading(page, "https://en.dict.naver.com/#/entry/enko/1"));
        assertTrue(client.shouldOverrideUrlLoading(page, "https://ads.example.com/landing"));
        assertTrue(client.shouldOverrideUrlLoading(page, (String) null));

        screen.findViewById(R.id.close_button).performClick();
        assertTrue(screen.isFinishing());
    }
}
