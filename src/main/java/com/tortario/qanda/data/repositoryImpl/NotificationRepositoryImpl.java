/*
 * Serves notification data and settings by combining three sources. A REST API supplies the
 * notification list, unread counts and read or delete actions; a settings store holds the on/off
 * switches; and the local store keeps the last-read marker. Every network call subscribes on the
 * computation scheduler and delivers on the Android main thread. Unread counts come back as plain
 * integers, and any failed or empty response becomes zero. The launcher badge is set by
 * broadcasting an intent that names this app's launcher activity.
 */
package com.tortario.qanda.data.repositoryImpl;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.media.AudioManager;
import android.util.Log;

import com.tortario.qanda.data.cache.LocalStore;
import com.tortario.qanda.data.cache.NotificationSettingRealmStore;
import com.tortario.qanda.data.model.NotificationDataEntity;
import com.tortario.qanda.data.network.NotificationRestApi;
import com.tortario.qanda.data.repository.NotificationRepository;

import io.reactivex.Completable;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

import retrofit2.adapter.rxjava2.Result;

public class NotificationRepositoryImpl implements NotificationRepository {

    Context context;
    LocalStore localStore;
    NotificationSettingRealmStore notificationSettingRealmStore;
    NotificationRestApi notificationRestApi;

    public NotificationRepositoryImpl(Context context,
                                      LocalStore localStore,
                                      NotificationSettingRealmStore notificationSettingRealmStore,
                                      NotificationRestApi notificationRestApi) {
        this.context = context;
        this.localStore = localStore;
        this.notificationSettingRealmStore = notificationSettingRealmStore;
        this.notificationRestApi = notificationRestApi;
    }

    @Override
    public Observable<Result<NotificationDataEntity>> getNotification(int offset) {
        // Passes the offset straight to the API and returns the raw Result, so callers inspect
        // HTTP errors themselves.
        return notificationRestApi.getNotification(offset)
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public Observable<Integer> getUnreadNotificationCountFromLastRead() {
        // Chooses the count query by the stored last-read marker. When localStore exists and has a
        // marker, the count starts from that marker; otherwise the server's plain unread count is
        // used. The marker is read twice, once for the check and once for the call.
        Observable<Integer> badgeCount;
        if (localStore != null && localStore.getLastNotificationRead() != null) {
            badgeCount = getUnreadNotificationCount(localStore.getLastNotificationRead());
        } else {
            badgeCount = getUnreadNotificationCount();
        }

        return badgeCount;
    }

    @Override
    public Observable<Integer> getUnreadNotificationCount() {
        return notificationRestApi.getNotificationUnread()
                .subscribeOn(Schedulers.computation())
                .map(result -> {
                    // A null Result, a network error, a missing response or an empty body each
                    // yields 0, so a failure looks the same as having no unread notifications.
                    if (result != null && !result.isError() && result.response() != null && result.response().body() != null) {
                        int unreadCount = result.response().body().getUnreadCount();
                        return unreadCount;
                    } else {
                        return 0;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Uses the same mapping as the no-argument overload, but the server counts only from the given
     * last-read marker. It is public but not an override, so it is reached through this class or
     * through getUnreadNotificationCountFromLastRead.
     */
    public Observable<Integer> getUnreadNotificationCount(String lastRead) {
        return notificationRestApi.getNotificationUnread(lastRead)
                .subscribeOn(Schedulers.computation())
                .map(result -> {
                    if (result != null && !result.isError() && result.response() != null && result.response().body() != null) {
                        int unreadCount = result.response().body().getUnreadCount();
                        return unreadCount;
                    } else {
                        return 0;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public Completable postButtonLink(String url) {
        Log.d("Notification", "postButtonLink" + url);

        return notificationRestApi.postButtonLink(url)
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public void setBadge(int count) {
        // Without a launcher activity for this package there is no class name to send, so the
        // badge update is skipped silently.
        String launcherClassName = getLauncherClassName(context);

        if (launcherClassName == null)
            return;

        // The broadcast carries the count plus this package and launcher class so a listening
        // launcher can match the badge to the app icon. No reply is awaited.
        Intent intent = new Intent("android.intent.action.BADGE_COUNT_UPDATE");
        intent.putExtra("badge_count", count);
        intent.putExtra("badge_count_package_name", context.getPackageName());
        intent.putExtra("badge_count_class_name", launcherClassName);
        context.sendBroadcast(intent);
    }

    public static String getLauncherClassName(Context context) {

        PackageManager pm = context.getPackageManager();

        //create the intent with default start activity for your application
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_LAUNCHER);


        // Scans every activity that answers a main/launcher intent and returns the first whose
        // package matches ours, ignoring case. Returns null when the list is empty or nothing
        // matches.
        List<ResolveInfo> infos = pm.queryIntentActivities(intent, 0);
        for (ResolveInfo info : infos) {
            if (info.activityInfo.applicationInfo.packageName.equalsIgnoreCase(context.getPackageName())) {

                //get the Activity Class Name
                String className = info.activityInfo.name;
                return className;
            }
        }
        return null;
    }

    @Override
    public Completable readNotification(int notificationId, Boolean isRead) {
        Log.d("Notification", "readNotification" + notificationId);

        // isRead is a boxed Boolean and is passed on unchanged, so a null reaches the API as null.
        return notificationRestApi.readNotification(notificationId, isRead)
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public Completable readAllNotifications() {
        Log.d("Notification", "readAllNotifications");

        return notificationRestApi.readAllNotifications()
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread());
    }


    @Override
    public Completable deleteAllNotifications() {
        Log.d("Notification", "deleteAllNotifications");

        return notificationRestApi.removeAllNotifications()
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * The setting getters and setters read and write the settings store directly, with no caching
     * here, so each call reflects the store's current value.
     */
    @Override
    public boolean isNotificationOn() {
        return notificationSettingRealmStore.isNotificationOn();
    }

    @Override
    public int getNotificationVibrationState() {
        // Vibration is stored as an int state rather than a boolean; isNotificationVibrationOn
        // below interprets the values 0 and 1.
        return notificationSettingRealmStore.getNotificationVibrateOn();
    }

    @Override
    public boolean isNotificationSoundOn() {
        return notificationSettingRealmStore.isNotificationSoundOn();
    }

    @Override
    public boolean isNotificationAnswerOn() {
        return notificationSettingRealmStore.isNotificationAnswerOn();
    }

    @Override
    public boolean isNotificationContactOn() {
        return notificationSettingRealmStore.isNotificationContactOn();
    }

    @Override
    public boolean isNotificationAcceptOn() {
        return notificationSettingRealmStore.isNotificationShopOn();
    }

    @Override
    public boolean isNotificationEventOn() {
        return notificationSettingRealmStore.isNotificationEventOn();
    }

    @Override
    public Boolean isNotificationShopOn() {
        return notificationSettingRealmStore.isNotificationShopOn();
    }

    @Override
    public void setNotificationOn(boolean value) {
        notificationSettingRealmStore.setNotificationOn(value);
    }

    @Override
    public void setNotificationVibrationOn(int value) {
        notificationSettingRealmStore.setNotificationVibrationOn(value);
    }

    @Override
    public void setNotificationSoundOn(boolean value) {
        notificationSettingRealmStore.setNotificationSoundOn(value);
    }

    @Override
    public void setNotificationAnswerOn(boolean value) {
        notificationSettingRealmStore.setNotificationAnswerOn(value);
    }

    @Override
    public void setNotificationContactOn(boolean value) {
        notificationSettingRealmStore.setNotificationContactOn(value);
    }

    @Override
    public void setNotificationAcceptOn(boolean value) {
        notificationSettingRealmStore.setNotificationShopOn(value);
    }

    @Override
    public void setNotificationShopOn(boolean value) {
        notificationSettingRealmStore.setNotificationShopOn(value);
    }

    @Override
    public void setNotificationEventOn(boolean value) {
        notificationSettingRealmStore.setNotificationEventOn(value);
    }

    @Override
    public boolean isNotificationVibrationOn(Context mContext) {
        // Turns the stored state into yes or no. State 0 always means on. State 1 means on only
        // while the ringer mode equals the local constant 1. Any other state, for example 2, gives
        // false. The audio service is looked up on every call, even when state 0 makes it
        // unnecessary.
        final int RINGER_MODE_ONLY = 1;
        AudioManager audioManager = (AudioManager) mContext.getSystemService(Context.AUDIO_SERVICE);

        if (getNotificationVibrationState() == 0) {
            return true;
        } else {
            return audioManager.getRingerMode() == RINGER_MODE_ONLY && getNotificationVibrationState() == 1;
        }
    }
}
