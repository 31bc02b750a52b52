/*
 * Sets up the application process at launch. Unless it runs in the ProcessPhoenix restart process,
 * it lets Hilt inject its fields, runs pending version migrations and records device and WebView
 * details for analytics and crash logs. It also registers navigators, local broadcast receivers
 * and notification channels, and installs the global Coil image loader. A background job clears
 * cached and week-old captured images. The companion holds the application context saved in
 * onCreate, and a logout broadcast restarts the process, which runs this onCreate again.
 */
package com.tortario.qanda.app

import android.app.ActivityManager
import android.app.Application
import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Build
import android.os.Environment
import android.os.Process
import androidx.appcompat.app.AppCompatDelegate
import androidx.core.content.getSystemService
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.webkit.WebViewCompat
import coil.Coil
import com.facebook.react.ReactApplication
import com.facebook.react.ReactNativeHost
import com.facebook.react.soloader.OpenSourceMergedSoMapping
import com.facebook.soloader.SoLoader
import com.google.firebase.messaging.FirebaseMessaging
import com.jakewharton.processphoenix.ProcessPhoenix
import com.tortario.qanda.R
import com.tortario.qanda.app.migration.AppMigrator
import com.tortario.qanda.baseapp.navigator.AppNavigatorProvider
import com.tortario.qanda.baseapp.ui.qandaImageView.ImageLoader
import com.tortario.qanda.baseapp.util.UserProperty
import com.tortario.qanda.baseapp.util.deleteRecursively
import com.tortario.qanda.baseapp.util.getInstallSource
import com.tortario.qanda.baseapp.util.isAutoTimeEnabled
import com.tortario.qanda.baseapp.util.payment.Billy
import com.tortario.qanda.common.navigator.AcademyNavigatorImpl
import com.tortario.qanda.common.navigator.AdNavigatorImpl
import com.tortario.qanda.common.navigator.AppNavigatorImpl
import com.tortario.qanda.common.navigator.CameraNavigatorImpl
import com.tortario.qanda.common.navigator.CommunityNavigatorImpl
import com.tortario.qanda.common.navigator.CropNavigatorImpl
import com.tortario.qanda.common.navigator.GalleryNavigatorImpl
import com.tortario.qanda.common.navigator.NotificationNavigatorImpl
import com.tortario.qanda.common.navigator.PremiumNavigatorImpl
import com.tortario.qanda.common.navigator.QnaNavigatorImpl
import com.tortario.qanda.common.navigator.SchoolLifeNavigatorImpl
import com.tortario.qanda.common.navigator.SearchNavigatorImpl
import com.tortario.qanda.common.navigator.SettingNavigatorImpl
import com.tortario.qanda.common.navigator.VideoExplanationNavigatorImpl
import com.tortario.qanda.core.coroutines.launchCoroutine
import com.tortario.qanda.data.analytics.qandaLogger as logger
import com.tortario.qanda.data.common.source.local.LocalStore
import com.tortario.qanda.deeplink.CustomDeepLinkReceiver
import com.tortario.qanda.design.fonts.FontsProvider
import com.tortario.qanda.domain.app.repository.DeviceInfoRepository
import com.tortario.qanda.domain.remoteconfig.repository.RemoteConfigsRepository
import com.tortario.qanda.log.tracker.Tracker
import com.tortario.qanda.react.QandaReactNativeHost
import dagger.hilt.android.HiltAndroidApp
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import javax.inject.Inject
import kotlin.coroutines.EmptyCoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import timber.log.Timber

/**
 * Hilt_App is the generated base class; its onCreate performs the field injection, so the lateinit
 * fields below can be read only after super.onCreate() has run.
 */
@HiltAndroidApp(Application::class)
class App : Hilt_App(), ReactApplication {

    /** The React Native screens' host (BaseReactActivity, the menu screen), with the app's React package. */
    override val reactNativeHost: ReactNativeHost by lazy { QandaReactNativeHost(this) }

    /**
     * In the ":phoenix" process onCreate returns before super.onCreate(), so none of these
     * injected fields is ever set there.
     */
    @Inject
    internal lateinit var appMigrator: AppMigrator

    @Inject
    lateinit var localStore: LocalStore

    @Inject
    lateinit var deviceInfoRepository: DeviceInfoRepository

    @Inject
    lateinit var remoteConfigsRepository: RemoteConfigsRepository

    @Inject
    lateinit var firebaseTracker: Tracker

    @Inject
    lateinit var imageLoader: ImageLoader

    @Inject
    lateinit var billy: Billy

    companion object {

        /**
         * Assigned in onCreate right after the early setup, so code that runs later in the process
         * can read it.
         */
        var appContext: Context? = null

        val instance = App()
        /**
         * Returns appContext when onCreate has already stored it; only while it is still null does
         * it read applicationContext from instance and cache it.
         */
        val context: Context
            get() {
                if (appContext == null) {
                    appContext = instance.applicationContext
                }
                return appContext!!
            }

    }

    override fun onCreate() {
        // nothing to initialise inside the process ProcessPhoenix uses for restarting
        val myPid = Process.myPid()
        val runningAppProcesses =
            (getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager).runningAppProcesses
        // A null process list counts as not being the restart process, so the full startup runs.
        if (runningAppProcesses != null &&
            runningAppProcesses.any { it.pid == myPid && it.processName.endsWith(":phoenix") }
        ) {
            return
        }
        super.onCreate()
        // Loads React Native's native libraries here, before any React screen created through
        // reactNativeHost needs them.
        SoLoader.init(this, OpenSourceMergedSoMapping)

        // Forces the light theme for the whole app, whatever the system night setting is.
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO)

        // falls back to the default font CDN when the remote config can't be read
        FontsProvider.downloadBaseUrlProvider = object : FontsProvider.DownloadBaseUrlProvider {
            // Each call blocks the calling thread until the remote config read finishes, and any
            // exception from the read is caught by runCatching.
            override fun getBaseUrl(): String = runBlocking(EmptyCoroutineContext) {
                runCatching { remoteConfigsRepository.getString("fontCdnUri") }
                    .getOrDefault("https://fonts-cdn.example/")
            }
        }

        appContext = applicationContext

        // Runs only when the stored version code is lower than the installed one. For example,
        // stored 10 and current 12 runs the migrations whose version is 11 or 12, in list order,
        // and then stores 12, so they do not run again on the next launch.
        if (appMigrator.localStore.getInt("last_app_version_code") < appMigrator.appInfo.versionCode) {
            val lastVersionCode = appMigrator.localStore.getInt("last_app_version_code")
            val currentVersionCode = appMigrator.appInfo.versionCode
            appMigrator.migrations
                .filter { it.version in lastVersionCode + 1..currentVersionCode }
                .forEach { it.migrate() }
            // Written only after every selected migration has returned; a migration that throws
            // stops onCreate before the new version code is saved.
            appMigrator.localStore.putInt(appMigrator.appInfo.versionCode, "last_app_version_code")
        }

        FirebaseMessaging.getInstance().setDeliveryMetricsExportToBigQuery(true)

        // Sends the device id and the tablet flag as the text "true" or "false" as analytics user
        // properties on every launch.
        val userId = deviceInfoRepository.getDeviceId()
        firebaseTracker.setUserProperty("device_id", userId)
        firebaseTracker.setUserProperty(
            "is_tablet",
            deviceInfoRepository.isTablet().toString()
        )

        // The receiver is registered with LocalBroadcastManager, so it gets only deep link
        // broadcasts sent inside this process.
        val intentFilter = IntentFilter("com.airbnb.deeplinkdispatch.DEEPLINK_ACTION")
        LocalBroadcastManager.getInstance(this)
            .registerReceiver(CustomDeepLinkReceiver(), intentFilter)

        // appNavigatorProvider 등록
        AppNavigatorProvider.apply {
            // These are set during Application.onCreate, so every navigator is in place before any
            // activity of the app is created.
            appNavigator = AppNavigatorImpl()
            academyNavigator = AcademyNavigatorImpl()
            searchNavigator = SearchNavigatorImpl()
            notificationNavigator = NotificationNavigatorImpl()
            settingNavigator = SettingNavigatorImpl()
            videoExplanationNavigator = VideoExplanationNavigatorImpl()
            premiumNavigator = PremiumNavigatorImpl()
            adNavigator = AdNavigatorImpl()
            communityNavigator = CommunityNavigatorImpl()
            cameraNavigator = CameraNavigatorImpl()
            qnaNavigator = QnaNavigatorImpl()
            galleryNavigator = GalleryNavigatorImpl()
            cropNavigator = CropNavigatorImpl()
            schoolLifeNavigator = SchoolLifeNavigatorImpl()
        }

        // clear temp image files which are older than 1 weeks
        launchCoroutine(CoroutineScope(Dispatchers.IO)) {
            // The whole job runs on the IO dispatcher inside runCatching, so any failure is only
            // logged and never reaches startup.
            runCatching {
                val imageFolder = File(cacheDir, "IMG")
                try {
                    if (imageFolder.exists() && imageFolder.isDirectory) {
                        // The entire IMG cache folder is deleted whatever the age of its files;
                        // when it is missing or is not a directory, mkdirs is called instead.
                        deleteRecursively(imageFolder)
                    } else {
                        imageFolder.mkdirs()
                    }
                } catch (e: Exception) {
                    Timber.e(e)
                }

                val r = Regex("IMG_\\d\\d\\d\\d\\d\\d\\d\\d_\\d\\d\\d\\d\\d\\d.jpg")
                val df = SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US)
                val time = System.currentTimeMillis()
                // 7 * 24 * 60 * 60 * 1000 is 604,800,000 ms, which still fits in an Int before the
                // conversion to Long; endDate is therefore the moment exactly one week before now.
                val endTime = time - (7 * 24 * 60 * 60 * 1000).toLong()
                val endDate = Date(endTime)
                val path = getExternalFilesDir(Environment.DIRECTORY_DCIM)
                // ExpiredFileFilter receives the IMG_yyyyMMdd_HHmmss.jpg name pattern, the
                // matching date format and the cutoff date, and chooses which DCIM files are
                // deleted; a null external directory or a null listing skips the deletion.
                val files = path?.listFiles(ExpiredFileFilter(r, df, endDate))
                files?.forEach { f ->
                    f.delete()
                }
            }.onFailure { Timber.e(it) }
        }

        // getCurrentWebViewPackage can return null or throw, and both cases give an empty string,
        // so the custom key is always set.
        val webViewPackage = try { WebViewCompat.getCurrentWebViewPackage(this)?.versionName ?: "" } catch (e: Exception) { Timber.e(e); "" }
        logger.setCustomKey("wv_version_name", webViewPackage)
        val webviewVersionCode = try { WebViewCompat.getCurrentWebViewPackage(this)?.versionCode?.toString() ?: "" } catch (e: Exception) { Timber.e(e); "" }
        logger.setCustomKey("wv_version_code", webviewVersionCode)
        logger.setCustomKey("app_install_source", getInstallSource().toString())
        logger.setCustomKey("device_time_setting", if (isAutoTimeEnabled()) "manual" else "auto")
        // Records the name of the stored base config as a user property so analytics events can be
        // split by it.
        firebaseTracker.setUserProperty(UserProperty.JARVIS_CONFIG.key, localStore.baseConfigName)

        // [S]NOTIFICATION_CHANNEL
        // create NotificationChannels
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val notificationManager = requireNotNull(getSystemService<NotificationManager>())

            // The single variable is reused for the marketing channel, and each channel is created
            // before the variable is reassigned.
            var mChannel = NotificationChannel(
                "qanda_channel", getString(
                    R.string.channel_qanda
                ),
                NotificationManager.IMPORTANCE_DEFAULT
            )
            mChannel.description = getString(R.string.channel_description)
            mChannel.enableVibration(true)
            notificationManager.createNotificationChannel(mChannel)

            mChannel = NotificationChannel(
                "qanda_marketing_channel", getString(
                    R.string.channel_qanda_marketing
                ),
                NotificationManager.IMPORTANCE_DEFAULT
            )
            mChannel.description = getString(R.string.channel_marketing_description)
            mChannel.enableVibration(true)
            notificationManager.createNotificationChannel(mChannel)
        }

        // [E]NOTIFICATION_CHANNEL

        // restart the app when a logout is broadcast
        LocalBroadcastManager.getInstance(this).registerReceiver(object : BroadcastReceiver() {
            override fun onReceive(context: Context?, intent: Intent?) {
                // triggerRebirth restarts the app through the ":phoenix" process, which the check
                // at the top of onCreate leaves without any setup.
                ProcessPhoenix.triggerRebirth(context)
            }
        }, IntentFilter("com.tortario.intent.action.LOGOUT"))

        val loader = imageLoader.getCoilImageLoaderModule()
        // The Coil class object is used as the lock, so setting the image loader here cannot
        // overlap other code that synchronizes on the same class.
        synchronized(Coil::class.java) {
            Coil.setImageLoader(loader)
        }

        // Billy is added as an observer of the process lifecycle, so it gets events when the whole
        // app goes to the foreground or the background, not when a single activity does.
        ProcessLifecycleOwner.get().lifecycle.addObserver(billy)
    }

}
