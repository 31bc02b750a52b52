/*
 * Base activity that wires shared app services and common behaviour into every screen that extends
 * it. onCreate sets up crash reporting and Glide. It resolves the dependency component, building
 * it if absent, and pulls repositories from it. It caches the current user and refreshes it
 * through a Realm change listener, prepares the logout receiver, and marks a notification read
 * when launched with a notification id. The logout receiver is registered from onStart to onStop
 * and the notification receiver from onResume to onPause. onDestroy detaches the user listener and
 * disposes subscriptions. It also hosts toolbar setup, analytics reporting and a shared progress
 * bar.
 */
package com.tortario.qanda.presenetation.base;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;

import com.crashlytics.android.Crashlytics;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.tortario.baseapp.popup.BaseDialog;
import com.tortario.baseapp.view.TransparentQandaProgressbar;
import com.tortario.qanda.AppController;
import com.tortario.qanda.R;
import com.tortario.qanda.data.cache.LocalStore;
import com.tortario.qanda.data.model.NotificationDataEntity;
import com.tortario.qanda.data.model.realmModel.account.CachedMe;
import com.tortario.qanda.data.repository.ImageLoadRepository;
import com.tortario.qanda.data.repositoryImpl.ConstantRepositoryImpl;
import com.tortario.qanda.data.repositoryImpl.LogRepositoryImpl;
import com.tortario.qanda.data.repositoryImpl.MeRepositoryImpl;
import com.tortario.qanda.data.repositoryImpl.NotificationRepositoryImpl;
import com.tortario.qanda.data.repositoryImpl.QuestRepositoryImpl;
import com.tortario.qanda.di.InjectorKt;
import com.tortario.qanda.di.component.ApplicationComponent;
import com.tortario.qanda.presenetation.loading.LoadingActivity;
import com.tortario.qanda.tools.analytics.QandaLoggerKt;
import com.tortario.qanda.tools.utils.ContextUtilsKt;

import io.fabric.sdk.android.Fabric;
import io.reactivex.disposables.CompositeDisposable;
import io.realm.RealmChangeListener;
import io.realm.RealmModel;

import org.jetbrains.annotations.Nullable;

public class BaseAppCompatActivity extends AppCompatActivity implements View.OnClickListener {
    public ConstantRepositoryImpl constantRepository;
    public LocalStore localStore;
    protected ApplicationComponent applicationComponent;
    public MeRepositoryImpl meRepository;
    protected NotificationRepositoryImpl notificationRepository;
    protected QuestRepositoryImpl questRepository;
    protected GlideRequests mGlideRequests;
    protected MyNotificationReceiver mNotificationReceiver;
    /**
     * Disposed in onDestroy; under RxJava rules anything added after that is disposed immediately,
     * so subclasses must add subscriptions while the activity is alive.
     */
    protected CompositeDisposable compositeDisposable = new CompositeDisposable();
    /**
     * Current user record; initMeData replaces it whenever Realm reports a change to the cached
     * record.
     */
    protected CachedMe me;
    protected BaseDialog baseDialog;
    private ImageLoadRepository imageLoadRepository;
    protected LogRepositoryImpl logRepository;

    /**
     * Left at the sentinel value, which getTAG treats as unset.
     */
    @Nullable
    public final String TAG = "NOT_DEFINED";
    /**
     * Logout receiver and its filter, both built in onCreate; registered only between onStart and
     * onStop.
     */
    BroadcastReceiver receiver;
    IntentFilter intentFilter;
    protected TransparentQandaProgressbar qandaProgressbar;

    /**
     * Because TAG here always holds the sentinel, this returns the runtime class's simple name, so
     * a subclass named SettingsActivity logs as "SettingsActivity" unless it overrides this
     * method.
     */
    @Nullable
    public String getTAG() {
        if (TAG.equals("NOT_DEFINED")) {
            return getClass().getSimpleName();
        }
        return TAG;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Fabric.with(this, new Crashlytics());
        mGlideRequests = GlideApp.with(this);
        applicationComponent = InjectorKt.getApplicationComponent();

        // If the injector holds no component yet, one is built from the application instance so
        // the repository lookups below never run against null.
        if (applicationComponent == null) {
            applicationComponent = InjectorKt.initializeApplicationComponent(AppController.getInstance());
        }
        meRepository = applicationComponent.meRepository();
        me = meRepository.getMe();
        // Realm listeners can only be attached to a valid record; a missing or invalidated one is
        // skipped and me stays as fetched, possibly null.
        if (me != null && me.isValid()) {
            me.addChangeListener(new RealmChangeListener<RealmModel>() {
                @Override
                public void onChange(RealmModel model) {
                    initMeData((CachedMe) model);
                }
            });
        }
        localStore = applicationComponent.localStore();
        constantRepository = applicationComponent.constantRepository();
        notificationRepository = applicationComponent.notificationRepositoryImpl();
        questRepository = applicationComponent.questRepository();
        mNotificationReceiver = new MyNotificationReceiver();

        logRepository = applicationComponent.logRepositoryImpl();

        intentFilter = new IntentFilter();
        intentFilter.addAction("com.tortario.qanda.ACTION_LOGOUT");

        // On a logout broadcast the activity routes to LoadingActivity and closes itself; the
        // receiver only fires while the activity is started.
        receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                Log.d("onReceive", "Logout in progress");
                Intent intentLoadingActivity = new Intent(BaseAppCompatActivity.this, LoadingActivity.class);
                // CLEAR_TOP removes any activities above an existing LoadingActivity in the task,
                // so going back cannot return to screens from the logged-out session.
                intentLoadingActivity.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intentLoadingActivity);
                finish();
            }
        };

        // -1 is the "absent" default, so an intent without a notification id marks nothing as
        // read; an id of exactly -1 is therefore also ignored.
        if (getIntent() != null && getIntent().getIntExtra("notification_id", -1) != -1) {
            int notificationId = getIntent().getIntExtra("notification_id", -1);
            notificationRepository.readNotification(notificationId, true);
        }

        // Runs after meRepository is assigned, since it reads the user from it.
        setUserProperty();
    }

    /**
     * Sets up the Up arrow, which onOptionsItemSelected turns into onBackPressed;
     * getSupportActionBar is non-null only because setSupportActionBar was just called.
     */
    public void initToolbar(Toolbar toolbar) {
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.system_back);
    }

    private void setUserProperty() {
        // Any exception, such as a null student profile, is caught and logged, so analytics setup
        // can never abort onCreate.
        try {
            if (meRepository == null || meRepository.getMe() == null)
                return;
            AppController.getInstance().getDefaultTracker().setClientId(String.valueOf(meRepository.getMe().getId()));

            // Reported as "true" or "false" depending on whether the user has a Google email.
            FirebaseAnalytics.getInstance(this).setUserProperty("GOOGLE_LOGIN", String.valueOf(meRepository.getMe().getGoogleEmail() != null));
            FirebaseAnalytics.getInstance(this).setUserProperty("GRADE", meRepository.getMe().getStudentProfile().getGradeString());
            FirebaseAnalytics.getInstance(this).setUserProperty("MEMBERSHIP", meRepository.getMe().getStudentProfile().getMembershipStatusName());
            FirebaseAnalytics.getInstance(this).setUserId(String.valueOf(meRepository.getMe().getId()));
            FirebaseAnalytics.getInstance(this).setUserProperty("nickName", meRepository.getMe().getNickname());
            FirebaseAnalytics.getInstance(this).setUserProperty("isNewUser", String.valueOf(meRepository.getMe().isNewUser()));

            Crashlytics.setUserIdentifier(String.valueOf(meRepository.getMe().getId()));
        } catch (Exception e) {
            QandaLoggerKt.log(e);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        registerReceiver(receiver, intentFilter);
    }

    @Override
    protected void onStop() {
        // Unregistering a receiver that is not registered throws IllegalArgumentException; it is
        // swallowed so onStop always reaches super.onStop.
        try {
            unregisterReceiver(receiver);
        } catch (IllegalArgumentException e) {
            // receiver was not registered
        }
        super.onStop();
    }

    /**
     * Override hook for reacting to user changes; the base version only stores the new record.
     */
    public void initMeData(CachedMe me) {
        this.me = me;
    }

    /**
     * Handles ACTION_NOTIFICATION broadcasts while the activity is resumed, passing the parcelable
     * "notification" extra to doNotificationAction.
     */
    public class MyNotificationReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            try {
                NotificationDataEntity notificationData = intent.getParcelableExtra("notification");
                // A broadcast without the extra is ignored.
                if (notificationData == null)
                    return;
                doNotificationAction(notificationData);
            } catch (NullPointerException e) {
                QandaLoggerKt.log(e);
                Crashlytics.logException(e);
            }
        }
    }

    @Override
    public void onClick(View view) {
        ContextUtilsKt.sendClickEvent(this, view);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Priority 99 places this receiver ahead of lower-priority receivers for an ordered
        // broadcast, which is what lets abortBroadcast stop delivery here.
        IntentFilter intentFilter = new IntentFilter("ACTION_NOTIFICATION");
        intentFilter.setPriority(99);
        registerReceiver(mNotificationReceiver, intentFilter);
        ContextUtilsKt.sendScreen(this);

        // logMe is consulted only when a user exists; when it returns true, a UserLog event
        // carrying the user id is sent.
        if (meRepository.getMe() != null && meRepository.logMe()) {
            Bundle bundle = new Bundle();
            bundle.putInt("USER_ID", meRepository.getMe().getId());
            FirebaseAnalytics.getInstance(this).logEvent("UserLog", bundle);
        }
    }

    /**
     * Empty hook for subclasses; it runs inside the receiver's onReceive on the main thread.
     */
    protected void doNotificationAction(NotificationDataEntity notificationData) {

    }

    @Override
    protected void onPause() {
        super.onPause();
        try {
            // Same not-registered guard as onStop, mirroring registration in onResume.
            unregisterReceiver(mNotificationReceiver);

        } catch (IllegalArgumentException e) {
            // receiver was not registered
        }
    }

    @Override
    protected void onDestroy() {
        // User listeners are removed before disposal so no Realm callback reaches an activity
        // being destroyed.
        if (me != null && me.isValid()) {
            me.removeAllChangeListeners();
        }
        if (!compositeDisposable.isDisposed()) {
            compositeDisposable.dispose();
        }
        super.onDestroy();
    }

    /**
     * Delegates to the notification receiver; because doNotificationAction runs inside that
     * receiver's onReceive, calling this there stops an ordered ACTION_NOTIFICATION broadcast from
     * reaching lower-priority receivers.
     */
    protected void abortBroadcast() {
        if (mNotificationReceiver != null)
            mNotificationReceiver.abortBroadcast();
    }

    /**
     * Created lazily from applicationComponent, so it must not be called before onCreate.
     */
    public ImageLoadRepository getImageLoadRepository() {
        if (imageLoadRepository == null) {
            imageLoadRepository = applicationComponent.imageLoadRepositoryImpl();
        }
        return imageLoadRepository;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // android.R.id.home is the Up arrow enabled in initToolbar; other items fall through to
        // the default handling.
        switch (item.getItemId()) {
            // Respond to the action bar's Up/Home button
            case android.R.id.home:
                onBackPressed();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Lazily creates the progress bar once and reuses it afterwards.
     */
    protected TransparentQandaProgressbar getQandaProgressbar() {
        if (qandaProgressbar == null) {
            qandaProgressbar = TransparentQandaProgressbar.init(this);
        }
        return qandaProgressbar;
    }

    /**
     * Creates the bar on demand and dismisses any showing baseDialog first, so the two never
     * overlap; calling it while already showing does nothing.
     */
    public void showQandaProgressbar() {
        if (qandaProgressbar == null) {
            qandaProgressbar = TransparentQandaProgressbar.init(this);
        }
        if (baseDialog != null && baseDialog.isShowing()) {
            baseDialog.dismiss();
        }
        if (qandaProgressbar != null && !qandaProgressbar.isShowing()) {
            qandaProgressbar.show();
        }
    }

    /**
     * Unlike the no-argument overload, this does not create the bar: if it has not been created
     * yet, nothing is shown and the message is dropped.
     */
    protected void showQandaProgressbar(String message) {
        if (qandaProgressbar != null && !qandaProgressbar.isShowing()) {
            qandaProgressbar.setMessage(message);
            qandaProgressbar.show();
        }
    }

    public void hideQandaProgressbar() {
        // Skipped while finishing, which leaves any dismissal to window teardown.
        if (isFinishing())
            return;
        if (qandaProgressbar != null && qandaProgressbar.isShowing()) {
            qandaProgressbar.dismiss();
        }
    }

    /**
     * Reports false while finishing, even if the bar is still on screen.
     */
    protected boolean isQandaProgressbarShowing() {
        if (isFinishing())
            return false;
        if (qandaProgressbar != null && qandaProgressbar.isShowing()) {
            return true;
        }
        return false;
    }

    public LogRepositoryImpl getLogRepository() {
        return logRepository;
    }
}
