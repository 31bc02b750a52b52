/*
 * Runs the startup checks for the loading screen. Each onResume calls startLoading, which tests
 * connectivity. loading then fetches the server's version list and, only when no update is needed,
 * checks the login token. loadingObserver turns the token result into the tutorial check or the
 * login fragment. versionMap and the two update flags are written while the version response is
 * classified and read when the dialog is chosen, and compositeDisposable collects the
 * subscriptions that onDestroy disposes.
 */
package com.tortario.qanda.presenetation.loading;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.tortario.domain.entity.Version;
import com.tortario.qanda.AppController;
import com.tortario.qanda.data.model.realmModel.account.CachedMe;
import com.tortario.qanda.data.repository.MeRepository;
import com.tortario.qanda.data.repositoryImpl.LoadDataRepositoryImpl;
import com.tortario.qanda.tools.analytics.QandaLoggerKt;
import com.tortario.qanda.tools.utils.ContextUtilsKt;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LoadingActivityPresenter implements LoadingActivityContract.Presenter {

    /**
     * These are group keys for groupBy below, not values sent by a server;
     * KEY_REST_CHECK_FOR_UPDATE marks a successful fetch that needs no update.
     */
    private static final String KEY_REST_ERROR = "Error";
    private static final String KEY_REST_APP_UPDATE = "AppUpdate";
    private static final String KEY_REST_CHECK_FOR_UPDATE = "true";

    Context context;
    LoadingActivityContract.View view;
    LoadDataRepositoryImpl loadDataRepository;
    MeRepository meRepository;

    Map<String, Integer> versionMap = new HashMap<>();
    /**
     * Both flags are set only to true by needAppUpdate and never cleared here, so once an update
     * has been seen, every later check in this presenter reports one too.
     */
    boolean appNeedForcedUpdate = false;
    boolean appUpdateAvailable = false;

    CompositeDisposable compositeDisposable = new CompositeDisposable();

    public LoadingActivityPresenter(Context context, LoadingActivityContract.View view, LoadDataRepositoryImpl loadDataRepository, MeRepository meRepository) {
        this.context = context;
        this.view = view;
        this.loadDataRepository = loadDataRepository;
        this.meRepository = meRepository;
    }

    @Override
    public void onCreate() {
        // Obtain the FirebaseAnalytics instance.
        FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(context);
        mFirebaseAnalytics.logEvent("LOADING_START", null);

        try {
            String versionName = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
            // A null version name shows no loading fragment; a lookup failure is logged and also
            // shows none.
            if (versionName != null)
                view.showLoadingFragment(versionName);
        } catch (Exception e) {
            QandaLoggerKt.log(e);
            ContextUtilsKt.setRestFirebaseLog(context, "onCreate", e);
        }
    }

    @Override
    public void onResume() {
        startLoading();
    }

    @Override
    public void onDestroy() {
        compositeDisposable.dispose();
    }

    @Override
    public void startLoading() {
        // isNetworkAvailable runs once, right here while the Observable is built, on the calling
        // thread; just() only carries that result to the main thread.
        Disposable d = Observable.just(isNetworkAvailable())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(aBoolean -> {
                    if (aBoolean) {
                        loading();
                    } else {
                        view.showRetryNetworkDialog();
                    }
                }, e -> {
                    ContextUtilsKt.setRestFirebaseLog(context, "startLoading", e);
                    QandaLoggerKt.log(e);
                });

        compositeDisposable.add(d);
    }

    /**
     * No active network gives false; a network that is still connecting counts as available.
     */
    public boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnectedOrConnecting();
    }

    private void loading() {
        Disposable d = checkForUpdate()
                .subscribe(aBoolean -> {
                    if (aBoolean) {
                        checkLoginToken().subscribeOn(AndroidSchedulers.mainThread()).subscribe(loadingObserver);
                    }
                }, throwable -> {
                    ContextUtilsKt.setRestFirebaseLog(context, "checkLoginToken", throwable);
                    checkLoginToken().subscribeOn(AndroidSchedulers.mainThread()).subscribe(loadingObserver);
                });

        compositeDisposable.add(d);
    }

    public Observable<Boolean> checkForUpdate() {
        return loadDataRepository.getVersions()
                .groupBy(responseResult -> {
                    if (responseResult.isError()) {
                        return KEY_REST_ERROR;
                    } else if (!responseResult.response().isSuccessful()) {
                        return KEY_REST_ERROR;
                    }

                    transformToMap(responseResult.response().body());

                    boolean needAppUpdate = needAppUpdate();

                    if (!needAppUpdate) {
                        return KEY_REST_CHECK_FOR_UPDATE;
                    } else {
                        return KEY_REST_APP_UPDATE;
                    }
                }).switchMap(key -> {
                    switch (key.getKey()) {
                        case KEY_REST_APP_UPDATE:
                            return Observable.just(false)
                                    .doOnNext(aBoolean -> view.showVersionDialog(appNeedForcedUpdate));
                        case KEY_REST_ERROR:
                            return Observable.just(false);
                    }
                    return Observable.just(true);
                })
                .observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public void retryCheckForUpdate() {
        // Checks only that the fetch succeeded: this key selector never returns
        // KEY_REST_APP_UPDATE, so versions are not compared again and that switch case is not
        // reached.
        loadDataRepository.getVersions().subscribeOn(Schedulers.computation())
                .groupBy(responseResult -> {
                    if (responseResult.isError()) {
                        return KEY_REST_ERROR;
                    } else if (!responseResult.response().isSuccessful()) {
                        return KEY_REST_ERROR;
                    }
                    return KEY_REST_CHECK_FOR_UPDATE;
                })
                .switchMap(key -> {
                    switch (key.getKey()) {
                        case KEY_REST_APP_UPDATE:
                            return Observable.just(false)
                                    .doOnNext(aBoolean -> view.showVersionDialog(appNeedForcedUpdate));
                        case KEY_REST_ERROR:
                            return Observable.just(false);
                    }
                    return Observable.just(true);
                })
                .flatMap(aBoolean -> aBoolean ? checkLoginToken() : Observable.just(false))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(loadingObserver);
    }


    /**
     * Shared end point of both token paths. The one instance serves every subscription, and each
     * adds its own disposable on subscribe.
     */
    Observer<Boolean> loadingObserver = new Observer<Boolean>() {
        @Override
        public void onSubscribe(@NonNull Disposable d) {
            compositeDisposable.add(d);
        }

        @Override
        public void onNext(@NonNull Boolean isLoggedIn) {
            if (isLoggedIn) {
                // Being logged in is not enough: without a cached profile that has a student
                // profile, the user is sent to login.
                CachedMe me = meRepository.getMe();
                if (me == null || me.getStudentProfile() == null) {
                    // The login fragment appears after one second, posted through a Handler on the
                    // current thread's looper; onError below shows it at once.
                    new Handler().postDelayed(() -> {
                        view.showLoginFragment();
                    }, 1000);
                } else {
                    view.checkNeedTutorial();
                }
            } else {
                new Handler().postDelayed(() -> {
                    view.showLoginFragment();
                }, 1000);
            }
        }

        @Override
        public void onError(@NonNull Throwable e) {
            ContextUtilsKt.setRestFirebaseLog(context, "loadingObserver", e);
            QandaLoggerKt.log(e);
            view.showLoginFragment();
        }

        @Override
        public void onComplete() {

        }
    };

    private void transformToMap(List<Version> versions) {
        for (Version version : versions) {
            // A repeated name overwrites the earlier entry, so the last one in the list wins;
            // entries from earlier fetches stay in the map.
            versionMap.put(version.getName(), version.getVersion());
        }
    }

    private boolean needAppUpdate() {
        PackageInfo pInfo = null;
        try {
            pInfo = AppController.getInstance().getPackageManager().getPackageInfo(AppController.getInstance().getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return false;
        }

        // Either key may be absent, and a missing one takes no part in the comparison. The minimum
        // is checked first because it also forces the update.
        Integer minimumVersionCode = versionMap.get("android_minimum");
        Integer latestVersionCode = versionMap.get("android");

        if (minimumVersionCode != null && minimumVersionCode > pInfo.versionCode) {
            appUpdateAvailable = true;
            appNeedForcedUpdate = true;
        } else if (latestVersionCode != null && latestVersionCode > pInfo.versionCode) {
            appUpdateAvailable = true;
        }

        return appUpdateAvailable;
    }


    Observable<Boolean> checkLoginToken() {
        // Both loading paths feed this result to loadingObserver.
        return meRepository.checkLoginToken();
    }
}
