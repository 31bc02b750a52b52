/*
 * Receives an incoming link and decides where the user lands. The link comes from Firebase Dynamic
 * Links when one is attached, otherwise from the intent's own data. A link is logged to analytics,
 * then the login state is checked. A logged-in user with a loaded profile has Facebook- or
 * Kakao-shaped links rewritten in the intent and handed to DeepLinkDelegate. Every other case goes
 * to LoadingActivity, and each branch ends by finishing this activity.
 */
package com.tortario.qanda.core.deeplink;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import bolts.AppLinks;

import com.crashlytics.android.Crashlytics;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.dynamiclinks.FirebaseDynamicLinks;
import com.google.firebase.perf.metrics.AppStartTrace;
import com.tortario.qanda.R;
import com.tortario.qanda.di.InjectorKt;
import com.tortario.qanda.presenetation.loading.LoadingActivity;
import com.tortario.qanda.tools.analytics.QandaLoggerKt;

public class CustomDeepLinkHandler extends Activity {

    private static final String TAG = CustomDeepLinkHandler.class.getSimpleName();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Records this activity's onCreate time for Firebase Performance's app-start trace, before
        // the platform setup in super.onCreate.
        AppStartTrace.setLauncherActivityOnCreateTime("com.tortario.qanda.core.deeplink.CustomDeepLinkHandler");


        super.onCreate(savedInstanceState);

        // handler is entry point of deeplink process

        Log.d(TAG, "handler is work");

        // Resolution is asynchronous. Both listeners are bound to this activity, so they are
        // dropped if it stops before the task completes.
        FirebaseDynamicLinks.getInstance().getDynamicLink(getIntent())
                .addOnSuccessListener(this, pendingDynamicLinkData -> {

                    Uri deepLink;

                    // Null data means no Dynamic Link was attached, so the raw intent URI is used
                    // instead. That URI may itself be null, which parseDeepLink handles.
                    if (pendingDynamicLinkData != null) {
                        deepLink = pendingDynamicLinkData.getLink();

                        parseDeepLink(deepLink);

                    } else {
                        deepLink = getIntent().getData();

                        parseDeepLink(deepLink);
                    }

                })
                .addOnFailureListener(this, e -> {

                    // A failed lookup still falls back to the intent's own URI, so a plain deep
                    // link is not lost.
                    QandaLoggerKt.log(e);
                    Crashlytics.logException(e);

                    Uri deeplink = getIntent().getData();

                    // Set DeepLink Data from Intent
                    parseDeepLink(deeplink);

                });
    }

    /**
     * The null check comes first, so a missing link never reaches analytics or the login check.
     */
    private void parseDeepLink(Uri deepLink) {

        if (deepLink == null) {
            moveToLoadingActivity();
            return;
        }

        Bundle bundle = new Bundle();

        bundle.putString("DEEPLINK_URI", deepLink.toString());

        // Logged before the login check, so links that end at the loading screen are recorded too.
        FirebaseAnalytics.getInstance(CustomDeepLinkHandler.this).logEvent("DEEPLINK", bundle);

        InjectorKt.getApplicationComponent().meRepository().checkLoggedIn()
                .subscribe(isLoggedIn -> {
                    if (isLoggedIn) {

                        // A logged-in user whose profile is not cached goes through loading first,
                        // so the profile is loaded before any routed screen.
                        if(InjectorKt.getApplicationComponent().meRepository().getMe() ==null) {
                            moveToLoadingActivity();
                            return;
                        }

                        if (deepLink.getScheme().contains("com.tortario.qanda")
                                && AppLinks.getTargetUrlFromInboundIntent(getApplicationContext(), getIntent()) != null) { // if Facebook DeepLink , Change Url
                            Log.d("DEEPLINK Change Url", "Facebook URI Change work");

                            String check = AppLinks.getTargetUrlFromInboundIntent(getApplicationContext(), getIntent()).toString();

                            String urlPath = Uri.decode(check).replace("https://fb.me/FACEBOOK_APP_LINK_ID?", "");

                            getIntent().setData(Uri.parse("qandadir://" + urlPath));

                        } else if (getIntent().getDataString().contains("kakaolink?")) { // if KAKAO DeepLink, Change Url.
                            Log.d("DEEPLINK Change Url", "KAKAO URI Change work");

                            String kakaoScheme = getResources().getString(R.string.kakao_scheme);
                            // Both the "kakaolink?" marker and the Kakao scheme string are
                            // removed, and whatever remains is reparsed as the intent's new data.
                            String result = getIntent().getDataString().replace("kakaolink?", "").replace(kakaoScheme, "");

                            getIntent().setData(Uri.parse(result));
                        }

                        // The delegate reads the intent set above, so both rewrites must happen
                        // before this call.
                        new DeepLinkDelegate(new AppDeepLinkModuleLoader()).dispatchFrom(this);

                        // Delete Animation (Transition => None Animation!)
                        CustomDeepLinkHandler.this.overridePendingTransition(0, 0);

                        // Finishing keeps this handler out of the back stack once routing has
                        // started.
                        finish();
                    } else { // Redirect Loading
                        moveToLoadingActivity();
                    }
                }, e -> {
                    // A failed login check is treated like a logged-out user.
                    QandaLoggerKt.log(e);
                    moveToLoadingActivity();
                });
    }

    /**
     * Shared exit for no link, no profile, logged-out and failed checks. All of them show the same
     * long toast, then start LoadingActivity in a new task and finish this one.
     */
    private void moveToLoadingActivity() {
        Intent mIntent = new Intent(CustomDeepLinkHandler.this, LoadingActivity.class);

        Toast.makeText(getApplicationContext(), "로그인이 필요한 서비스 입니다.", Toast.LENGTH_LONG).show();

        mIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        startActivity(mIntent);

        finish();
    }


    @Override
    protected void onResume() {
        AppStartTrace.setLauncherActivityOnResumeTime("com.tortario.qanda.core.deeplink.CustomDeepLinkHandler");

        super.onResume();

    }

    @Override
    protected void onStart() {
        AppStartTrace.setLauncherActivityOnStartTime("com.tortario.qanda.core.deeplink.CustomDeepLinkHandler");

        super.onStart();

    }
}
