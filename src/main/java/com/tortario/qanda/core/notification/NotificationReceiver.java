/*
 * Turns an incoming broadcast carrying a NotificationDataEntity into a system notification.
 * onReceive reads the extras and refreshes the cached user through meRepository for certain action
 * codes. It then posts at once for action 1, or, for notifiable actions below 1000, first fetches
 * a large icon with Glide and then posts. sendNotification updates the app badge from the unread
 * count, drops the notification if the master switch or the matching category switch is off, and
 * builds it with one of three builders chosen by API level. Every post uses notification id 0, so
 * each one replaces the last.
 */
package com.tortario.qanda.core.notification;

import android.annotation.TargetApi;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.media.RingtoneManager;
import android.os.Build;
import android.support.v4.app.NotificationCompat;
import android.support.v4.app.TaskStackBuilder;
import android.support.v4.content.ContextCompat;
import android.util.Log;

import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.tortario.qanda.R;
import com.tortario.qanda.data.model.NotificationDataEntity;
import com.tortario.qanda.data.repository.NotificationRepository;
import com.tortario.qanda.di.InjectorKt;
import com.tortario.qanda.presenetation.base.GlideApp;
import com.tortario.qanda.tools.analytics.QandaLoggerKt;

/**
 * Holds no fields, so each call works only from its Intent and the application component.
 */
public class NotificationReceiver extends BroadcastReceiver {
    public NotificationReceiver() {

    }

    /**
     * Action 1 skips both the is_notifiable flag and the cache invalidation and posts with the
     * bundled logo. Every other action first passes through onReceive(entity) and is posted only
     * when is_notifiable is true and the action is below 1000, so actions from 1000 up are never
     * posted here.
     */
    public void onReceive(Context context, Intent intent) {

        // Missing extras fall back to not notifiable and priority 1; priority is only used by the
        // Jelly Bean to Nougat builder.
        Boolean isNotifiable = intent.getBooleanExtra("is_notifiable", false);
        Log.d("is_notifiable", String.valueOf(isNotifiable));
        int priority = intent.getIntExtra("priority", 1);
        Log.d("priority", String.valueOf(priority));
        NotificationDataEntity notification = intent.getParcelableExtra("notification");
        Log.d("notification", String.valueOf(notification));
        // Without the parcelable there is nothing to show or invalidate, so the broadcast is
        // ignored.
        if (notification == null) return;
        if(notification.getAction() == 1) {
            sendNotification(context, notification, getDefaultLogo(context), priority);
        }else {
            onReceive(notification);

            if (isNotifiable && notification.getAction() < 1000) {
                loadLargeIconAndSendNoti(context, notification, priority);
            }
        }
    }

    /**
     * With an image URL, Glide decodes it asynchronously and the post happens in the callback.
     * Only onResourceReady is overridden, so the notification goes out only after a successful
     * load. Without an image, the default logo is used at once.
     */
    private void loadLargeIconAndSendNoti(Context context, NotificationDataEntity noti, int priority) {
        if (noti.getImage() != null) {
            GlideApp.with(context)
                    .asBitmap()
                    .load(noti.getImage())
                    .into(new SimpleTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(
                                Bitmap resource,
                                Transition<? super Bitmap> transition
                        ) {
                            // The downloaded bitmap is scaled to a fixed 192 by 192 pixels with
                            // filtering, whatever its aspect ratio.
                            Bitmap icon = Bitmap.createScaledBitmap(resource, 192, 192, true);
                            sendNotification(context, noti, icon, priority);
                        }
                    });
        } else {
            sendNotification(context, noti, getDefaultLogo(context), priority);
        }
    }

    /**
     * Builds the tap target and optionally refreshes the cached user, then does all remaining work
     * inside the unread-count subscription, so nothing is posted until that count arrives; errors
     * from the count are only logged.
     */
    private void sendNotification(Context context, NotificationDataEntity noti, Bitmap icon, int priority) {

        Intent intent = noti.getIntent(context);
        // The entity id rides along in the tap intent under notification_id.
        intent.putExtra("notification_id", noti.getId());

        TaskStackBuilder stackBuilder = TaskStackBuilder.create(context);

        stackBuilder.addNextIntent(intent);
        // Request code 0 with FLAG_UPDATE_CURRENT makes every notification share one
        // PendingIntent, whose extras are replaced by the latest call; since id 0 is also reused
        // for notify, the single visible notification opens the newest intent.
        PendingIntent resultPendingIntent =
                stackBuilder.getPendingIntent(
                        0,
                        PendingIntent.FLAG_UPDATE_CURRENT
                );

        // Runs before any switch is checked, so the cache refresh happens even when the
        // notification itself is later suppressed.
        if (needInvalidateMe(noti.getAction())) {
            InjectorKt.getApplicationComponent().meRepository().invalidateMe();
        }

        NotificationRepository notificationDataSource = InjectorKt.getApplicationComponent().notificationRepositoryImpl();

        notificationDataSource.getUnreadNotificationCountFromLastRead()
                .subscribe(unread -> {
                    // The badge is set before the switches are read, so it follows the unread
                    // count even with notifications turned off.
                    notificationDataSource.setBadge(unread);

                    // Master switch; its value is passed through Boolean.valueOf before testing,
                    // and when it is off nothing after this line runs.
                    if (!Boolean.valueOf(notificationDataSource.isNotificationOn())) return;

                    Boolean enableVibrate = notificationDataSource.isNotificationVibrationOn(context);
                    Boolean enableBuzz = notificationDataSource.isNotificationSoundOn();
                    Boolean enableEvent = notificationDataSource.isNotificationEventOn();
                    Boolean enableAnswer = notificationDataSource.isNotificationAnswerOn();
                    Boolean enableSupport = notificationDataSource.isNotificationContactOn();
                    Boolean enableShop = notificationDataSource.isNotificationShopOn();
                    RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);

                    // Vibration patterns alternate delay and vibrate durations in milliseconds:
                    // {0, 0} gives no vibration, {100, 1000} waits 100 ms then vibrates for one
                    // second.
                    long[] vibration = {0, 0};

                    // Both the per-action rule in needVibration and the user's vibration switch
                    // must agree; e.g. action 201 with vibration on gives {100, 1000}, while
                    // action 202 stays {0, 0}.
                    Boolean needVibrate = needVibration(noti) && enableVibrate; //이벤트에따라 진동 안울리는 Notification 인경우 예외처리
                    if (needVibrate) vibration = new long[]{100, 1000};

                    // Lights are always in the defaults and sound is added only when the sound
                    // switch is on; only the two pre-Oreo builders use this value.
                    int defaultBuzzOption = Notification.DEFAULT_SOUND | Notification.DEFAULT_LIGHTS;
                    if (!enableBuzz)
                        defaultBuzzOption = Notification.DEFAULT_LIGHTS;

                    // An action can sit in more than one category (1604 is in both shop and
                    // support), and any one switched-off category suppresses it.
                    if (!enableEvent && isNoticeNotification(noti.getAction())) {
                        return;
                    }
                    if (!enableAnswer && isAnswerNotification(noti.getAction())) {
                        return;
                    }
                    if (!enableSupport && isSupportNotification(noti.getAction())) {
                        return;
                    }
                    if (!enableShop && isShopNotification(noti.getAction())) {
                        return;
                    }

                    int colorPrimary = ContextCompat.getColor(context, R.color.colorPrimary);
                    NotificationManager mNotificationManager =
                            (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

                    // From Oreo on, the channel decides sound and importance, so defaultBuzzOption
                    // and the priority extra are not applied on this path.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        // The channel is created on every post, passing the current needVibrate
                        // value.
                        String channelId = createChannel(mNotificationManager, context, needVibrate);

                        NotificationCompat.Builder mBuilder =
                                new NotificationCompat.Builder(context, channelId)
                                        .setChannelId(channelId)
                                        .setSmallIcon(getSmallIcon())
                                        .setContentTitle(noti.getTitle())
                                        .setLargeIcon(icon)
                                        .setColor(colorPrimary)
                                        .setContentText(noti.getContent())
                                        .setAutoCancel(true)
                                        .setNumber(unread)
                                        .setShowWhen(true)
                                        .setContentIntent(resultPendingIntent)
                                        .setVibrate(vibration);

                        mNotificationManager.notify(0, mBuilder.build());
                    } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                        // Jelly Bean through Nougat use the platform builder, which takes the
                        // priority extra and the sound and light defaults directly.
                        Notification.Builder mBuilder =
                                new Notification.Builder(context)
                                        .setSmallIcon(getSmallIcon())
                                        .setLargeIcon(icon)
                                        .setContentTitle(noti.getTitle())
                                        .setContentText(noti.getContent())
                                        .setNumber(unread)
                                        .setPriority(priority)
                                        .setAutoCancel(true)
                                        .setContentIntent(resultPendingIntent)
                                        .setDefaults(defaultBuzzOption)
                                        .setVibrate(vibration);

                        // For these four action codes, content longer than 19 characters is shown
                        // expanded with BigTextStyle; shorter or null content keeps the
                        // single-line layout.
                        if (noti.getAction() == 501 || noti.getAction() == 1501 || noti.getAction() == 101 || noti.getAction() == 1101) {
                            String contents = noti.getContent();
                            if (contents != null && contents.length() > 19) {
                                mBuilder.setStyle(new Notification.BigTextStyle().bigText(noti.getContent()))
                                        .setContentTitle(noti.getTitle());
                            }
                        }
                        // The accent colour is applied only above Lollipop, that is from API 22
                        // on.
                        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP) {
                            mBuilder.setColor(colorPrimary);
                        }

                        mNotificationManager.notify(0, mBuilder.build());
                    } else {
                        // Below Jelly Bean, getNotification() builds the notification, with no
                        // priority, colour or expanded style.
                        mNotificationManager.notify(0, new Notification.Builder(
                                context).setSmallIcon(getSmallIcon())
                                .setContentTitle(noti.getTitle())
                                .setLargeIcon(icon)
                                .setContentText(noti.getContent())
                                .setAutoCancel(true)
                                .setNumber(unread)
                                .setContentIntent(resultPendingIntent)
                                .setDefaults(defaultBuzzOption)
                                .setVibrate(vibration)
                                .getNotification());
                    }

                }, e -> {
                    QandaLoggerKt.log(e);
                });
    }

    /**
     * Nougat and later get the white small-icon variant; earlier versions get the regular one.
     */
    private int getSmallIcon() {
        boolean useWhiteIcon = (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N);
        return useWhiteIcon ? R.drawable.small_noti_white : R.drawable.small_noti;
    }

    /**
     * Always returns the same channel id, so every notification goes to one channel at default
     * importance with red lights and private lock-screen visibility; isVibrate only sets the
     * channel's vibration flag.
     */
    @TargetApi(Build.VERSION_CODES.O)
    private String createChannel(NotificationManager notificationManager, Context context, boolean isVibrate) {
        String channelId = "Qanda_Channel";
        String channelName = context.getString(R.string.channel_name);
        String channelDescription = context.getString(R.string.channel_description);
        int importance = NotificationManager.IMPORTANCE_DEFAULT;
        NotificationChannel mNotificationChannel =
                new NotificationChannel(channelId, channelName, importance);

        //channel discription
        mNotificationChannel.setDescription(channelDescription);

        //Led Flash on
        mNotificationChannel.enableLights(true);

        mNotificationChannel.setLightColor(Color.RED);

        //channel vibrate
        mNotificationChannel.enableVibration(isVibrate);

        mNotificationChannel.setLockscreenVisibility(Notification.VISIBILITY_PRIVATE);

        //Create a channel
        notificationManager.createNotificationChannel(mNotificationChannel);

        return channelId;
    }

    /**
     * Only actions 201, 204, 402 and 205 are allowed to vibrate; the user's switch is combined
     * with this later in sendNotification.
     */
    private boolean needVibration(NotificationDataEntity puhs) {
        if (puhs.getAction().equals(201) || puhs.getAction().equals(204) || puhs.getAction().equals(402) || puhs.getAction().equals(205)) {
            return true;
        }
        return false;
    }

    /**
     * Actions that trigger invalidateMe from sendNotification; 302 and 303 are also in
     * onReceive(entity)'s list, so for those two invalidateMe runs a second time when the
     * notification is posted.
     */
    private boolean needInvalidateMe(int action) {
        switch (action) {
            case 303:
            case 302:
            case 209:
            case 404:
                return true;
            default:
                return false;
        }
    }

    /**
     * Invalidates the cached user for the listed actions whatever is_notifiable says; other
     * actions fall through the switch with no effect. Called for every action except 1.
     */
    public void onReceive(NotificationDataEntity notificationDataEntity) {
        switch (notificationDataEntity.getAction()) {
            case 302:
            case 303:
            case 201:
            case 202:
            case 206:
            case 605:
            case 1902:
            case 1903:
            case 900:
            case 901:
            case 1706:
            case 1601:
            case 1602:
            case 1603:
                Log.d("noti invalidation", "me");
                InjectorKt.getApplicationComponent().meRepository().invalidateMe();
                break;
        }
    }

    /**
     * Decodes the bundled app icon afresh on each call; used when the entity has no image or the
     * action is 1.
     */
    public Bitmap getDefaultLogo(Context context){
        return BitmapFactory.decodeResource(context.getResources(), R.drawable.appicon);
    }

    /**
     * Actions gated by the answer switch in sendNotification; any other code returns false.
     */
    private boolean isAnswerNotification(int action) {
        switch (action) {
            case 201:
            case 202:
            case 204:
            case 1203:
            case 1202:
            case 1201:
            case 1204:
            case 1205:
            case 200:
            case 205:
            case 206:
                return true;
            default:
                return false;
        }
    }

    /**
     * Actions gated by the event switch; this set also contains the BigTextStyle codes 101, 501,
     * 1101 and 1501.
     */
    private boolean isNoticeNotification(int action) {
        switch (action) {
            case 101:
            case 502:
            case 501:
            case 1501:
            case 102:
            case 1102:
            case 1101:
                return true;
            default:
                return false;
        }
    }

    /**
     * Actions gated by the shop switch; 303 and 605 also invalidate the cached user, and 1604 is
     * shared with support.
     */
    private boolean isShopNotification(int action) {
        switch (action) {
            case 603:
            case 304:
            case 305:
            case 605:
            case 1604:
            case 613:
            case 621:
            case 622:
            case 623:
            case 711:
            case 712:
            case 713:
            case 714:
            case 1711:
            case 1712:
            case 1713:
            case 1714:
            case 303:
                return true;
            default:
                return false;
        }
    }

    /**
     * Actions gated by the contact switch; 402 is also one of the vibrating actions, and 404
     * triggers invalidateMe.
     */
    private boolean isSupportNotification(int action) {
        switch (action) {
            case 402:
            case 1402:
            case 1502:
            case 1503:
            case 1604:
            case 1605:
            case 404:
            case 503:
                return true;
            default:
                return false;
        }
    }
}
