/*
 * Shows a web page in an in-app WebView with an optional toolbar title. Callers build the launch
 * Intent with getStartIntent, putting the page in the link extra and the title in the title extra.
 * onCreate reads link, keeping the url field's initial value when none is given, then sets up the
 * WebView and loads the page. initToolbar shows the toolbar only when a title is present.
 * intentForTaskStackBuilderMethods instead builds a back stack that places this screen above the
 * notification and main screens.
 */
package com.tortario.qanda.presenetation;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.TaskStackBuilder;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.firebase.perf.metrics.AppStartTrace;
import com.tortario.qanda.R;
import com.tortario.qanda.presenetation.base.BaseAppCompatActivity;
import com.tortario.qanda.presenetation.notification.NotificationActivity;

import java.util.HashMap;
import java.util.Map;

public class WebViewActivity extends BaseAppCompatActivity {

    @BindView(com.tortario.baseapp.R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.toolbar)
    Toolbar toolbar;

    @BindView(R.id.mainWebView)
    WebView mainWebView;

    String url = "http://app.example/";

    /**
     * Only this overload sets a title, so the other two open with the toolbar hidden.
     */
    public static Intent getStartIntent(Context context, String url, String title) {
        Intent intent = new Intent(context, WebViewActivity.class);
        intent.putExtra("link", url);
        intent.putExtra("title", title);
        return intent;
    }
    public static Intent getStartIntent(Context context, String url) {
        Intent intent = new Intent(context, WebViewActivity.class);
        intent.putExtra("link", url);
        return intent;
    }
    /**
     * With no link extra, the page falls back to the url field's initial value.
     */
    public static Intent getStartIntent(Context context) {
        Intent intent = new Intent(context, WebViewActivity.class);
        return intent;
    }

    /**
     * Intents are added bottom-up, so Back from this screen goes to NotificationActivity and then
     * MainActivity. The top intent carries no link or title, so the default page loads with no
     * toolbar.
     */
    public static TaskStackBuilder intentForTaskStackBuilderMethods(Context context) {
        Intent webIntent = new Intent(context, WebViewActivity.class);
        Intent notificationIntent = new Intent(context, NotificationActivity.class);
        Intent mainIntent = new Intent(context, MainActivity.class);

        TaskStackBuilder stackBuilder = TaskStackBuilder.create(context);
        stackBuilder.addNextIntent(mainIntent);
        stackBuilder.addNextIntent(notificationIntent);
        stackBuilder.addNextIntent(webIntent);

        return stackBuilder;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        AppStartTrace.setLauncherActivityOnCreateTime("com.tortario.qanda.presenetation.WebViewActivity");
        super.onCreate(savedInstanceState);

        setContentView(R.layout.actv_web);
        ButterKnife.bind(this);

        // Both branches read the same link extra and keep the default url when it is absent; the
        // deep-link branch just reads it through the extras bundle.
        if (getIntent().getBooleanExtra("is_deep_link_flag", false)) {
            Bundle bundle = getIntent().getExtras();
            if (bundle != null && bundle.getString("link") != null)
                url = bundle.getString("link");
        } else {
            if(getIntent().getStringExtra("link") != null)
                url = getIntent().getStringExtra("link");
        }

        initToolbar(toolbar);
        WebView webView = new WebView(this);
        // A plain WebViewClient keeps link navigation inside this WebView instead of handing it to
        // another app.
        mainWebView.setWebViewClient(new WebViewClient());
        WebSettings ws = mainWebView.getSettings();
        ws.setJavaScriptEnabled(true);

        // setMixedContentMode and setAcceptThirdPartyCookies exist only from API 21, hence the
        // version check. Older devices keep the WebView defaults.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
            ws.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
            CookieManager cm = CookieManager.getInstance();
            cm.setAcceptCookie(true);
            cm.setAcceptThirdPartyCookies(mainWebView, true);
        }

        Map<String, String> headers = new HashMap<>();
        headers.put("Authorization", String.format("Token %s", localStore.getLoginToken()));
        mainWebView.loadUrl(url);

    }


    @Override
    public void initToolbar(Toolbar mToolbar) {
        super.initToolbar(mToolbar);

        String title = getIntent().getStringExtra("title");
        // TextUtils.isEmpty treats both null and an empty string as no title.
        if(!TextUtils.isEmpty(title)) {
            mToolbar.setVisibility(View.VISIBLE);
            toolbarTitle.setText(title);
        } else {
            mToolbar.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onResume() {
        AppStartTrace.setLauncherActivityOnResumeTime("com.tortario.qanda.presenetation.WebViewActivity");
        super.onResume();
    }

    @Override
    protected void onStart() {
        AppStartTrace.setLauncherActivityOnStartTime("com.tortario.qanda.presenetation.WebViewActivity");
        super.onStart();
    }

}
