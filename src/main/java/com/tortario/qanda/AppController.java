/*
 * Application subclass that starts app-wide services and gives static access to the application
 * instance and context. onCreate stores the instance and starts date-time support and analytics.
 * It then sets the Realm default configuration, builds the Dagger graph and injects the log
 * repository. After Firebase, it registers deep-link and connectivity receivers, and it finishes
 * by starting the Facebook SDK and RxJava assembly tracking. getDefaultTracker lazily creates one
 * shared Google Analytics tracker.
 */
package com.tortario.qanda;

import android.content.Context;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.support.v4.content.LocalBroadcastManager;

import com.akaita.java.rxjava2debug.RxJava2Debug;
import com.facebook.FacebookSdk;
import com.facebook.appevents.AppEventsLogger;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;
import com.google.firebase.FirebaseApp;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.jakewharton.threetenabp.AndroidThreeTen;
import com.tortario.qanda.core.InternetConnectionReceiver;
import com.tortario.qanda.core.deeplink.CustomDeepLinkReceiver;
import com.tortario.qanda.data.repositoryImpl.LogRepositoryImpl;
import com.tortario.qanda.di.InjectorKt;
import com.tortario.qanda.tools.utils.RealmUtilsKt;

import io.realm.Realm;
import io.realm.RealmConfiguration;

import javax.inject.Inject;

public class AppController extends com.tortario.baseapp.AppController {
    private static Tracker sTracker;
    private static AppController mInstance;
    private static Context mApplicationContext;
    @Inject
    LogRepositoryImpl logRepository;


    private FirebaseAnalytics mFirebaseAnalytics;
    // google analytics object
    private GoogleAnalytics mGoogleAnalytics;

    public void onCreate() {
        super.onCreate();

        // Set first, so getInstance and getContext work for code that runs during the rest of
        // onCreate.
        mInstance = this;
        mApplicationContext = getApplicationContext();

        AndroidThreeTen.init(this);

        // firebase analytics
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);

        // google analytics
        mGoogleAnalytics = GoogleAnalytics.getInstance(this);

        initRealm();

        initDagger();

        FirebaseApp.initializeApp(this);

        // init deep link receiver
        IntentFilter intentFilter = new IntentFilter("com.airbnb.deeplinkdispatch.DEEPLINK_ACTION");
        // Registered through LocalBroadcastManager, so only broadcasts sent inside this process
        // reach this receiver.
        LocalBroadcastManager.getInstance(this).registerReceiver(new CustomDeepLinkReceiver(), intentFilter);

        IntentFilter intentFilter2 = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
        mConnectionReceiver = new InternetConnectionReceiver();
        // Connectivity changes use an ordinary context-registered receiver, whose reference is
        // kept in mConnectionReceiver.
        registerReceiver(mConnectionReceiver, intentFilter2);

        FacebookSdk.sdkInitialize(getApplicationContext());
        AppEventsLogger.activateApp(this);

        // Assembly tracking is limited to these package prefixes.
        RxJava2Debug.enableRxJava2AssemblyTracking(new String[]{
                "com.tortario.qanda", "com.tortario.baseapp", "com.tortario.qanda.data", "com.tortario.domain"});
    }

    private InternetConnectionReceiver mConnectionReceiver;

    /**
     * synchronized so that concurrent first calls create a single tracker; later calls return the
     * cached one.
     */
    synchronized public Tracker getDefaultTracker() {
        if (sTracker == null)
            sTracker = GoogleAnalytics.getInstance(getContext()).newTracker(R.xml.global_tracker);

        return sTracker;
    }

    public static AppController getInstance() {
        return mInstance;
    }

    public static Context getContext() {
        // Falls back to the instance's application context if the static field has not been set
        // yet.
        if (mApplicationContext == null) {
            mApplicationContext = getInstance().getApplicationContext();
        }

        return mApplicationContext;
    }

    protected void initDagger() {
        InjectorKt.initializeApplicationComponent(this);
        InjectorKt.getApplicationComponent().inject(this);
    }

    protected void initRealm() {
        Realm.init(this);

        // Schema version 1. On a schema mismatch the old file is deleted rather than migrated, and
        // initialData runs deleteRealmData whenever a new file is created.
        RealmConfiguration config = new RealmConfiguration.Builder()
                .schemaVersion(1)
                .initialData(realm -> RealmUtilsKt.deleteRealmData(realm))
                .deleteRealmIfMigrationNeeded()
                .name("qanda.realm")
                .build();

        Realm.setDefaultConfiguration(config);
    }
}
