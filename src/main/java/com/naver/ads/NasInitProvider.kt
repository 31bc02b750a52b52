/*
 * Starts the ad SDK from a content provider, which the system creates when the app starts and
 * before Application.onCreate runs. attachInfo rejects the library's default authority. onCreate
 * then passes the application context to startSdk. startSdk records the app's identity and
 * installer, opens the preference stores, loads the manifest metadata, attaches lifecycle
 * observers to a shared event hub, and finally applies this provider's own meta-data. Each stage
 * is guarded by an atomic flag on a shared singleton, and the query, insert, update, delete and
 * getType methods serve no data.
 */
package com.naver.ads

import logging.Logger

import callbacks.DeferredCallback

import core.ActivityCallbacks
import core.AppConfig
import core.AppInfo
import core.DeferredInit
import core.FragmentCallbacks
import core.MetaDataStore
import core.NetworkCallbacks
import core.ProcessCallbacks
import core.ProviderSetup
import core.ScreenCallbacks
import core.SdkLifecycle
import core.ViewCallbacks

import reflect.ClassUtils

import android.app.Application
import android.content.ComponentName
import android.content.ContentProvider
import android.content.ContentValues
import android.content.Context
import android.content.pm.PackageManager
import android.content.pm.ProviderInfo
import android.database.Cursor
import android.net.Uri
import android.os.Build
import android.os.Bundle

import checks.Preconditions

import prefs.PreferenceStore

import com.facebook.appevents.g_2
import com.naver.ads.deferred.DeferredExecutors
import com.naver.ads.inspector.deviceevent.NetworkType

import packages.PackageUtils

import tasks.TaskUtils

import errors.ErrorFormatter

import java.io.Closeable

class NasInitProvider : ContentProvider() {

    override fun attachInfo(context: Context?, info: ProviderInfo?) {
        Preconditions.checkNotNull(info, "NasInitProvider ProviderInfo cannot be null.")

        // The library's default authority means the applicationId placeholder was not applied.
        if ("com.naver.ads.nasinitprovider" == info?.authority) {
            throw IllegalStateException(
                "Incorrect provider authority in manifest. Most likely due to a missing " +
                    "applicationId variable in application's build.gradle."
            )
        }

        super.attachInfo(context, info)
    }

    override fun insert(uri: Uri, values: ContentValues?): Uri? {
        return null
    }

    override fun query(
        uri: Uri,
        projection: Array<out String>?,
        selection: String?,
        selectionArgs: Array<out String>?,
        sortOrder: String?,
    ): Cursor? {
        return null
    }

    override fun onCreate(): Boolean {
        // this.context must not be null, but its applicationContext can still be null; that case
        // is handled below.
        val context = Preconditions.checkNotNull(this.context, "Context cannot be null.").applicationContext

        if (context != null) {
            startSdk(context)
        } else {
            Logger.error(TAG, "Deferring initialization because `applicationContext` is null.")
        }

        // Returns true even when startup is deferred, so the provider itself still counts as
        // loaded.
        return true
    }

    @Suppress("DEPRECATION")
    private fun startSdk(context: Context) {
        // compareAndSet makes the whole startup run once: only the first caller gets past this
        // line, and the flag stays set even if a later step throws.
        if (!AppConfig.isInitialized.compareAndSet(false, true)) {
            return
        }
        AppConfig.applicationContext = context

        val packageManager = context.packageManager
        val appName = context.applicationInfo.loadLabel(packageManager).toString()
        // If no package info is found, both the version name and the package name in AppInfo are
        // null.
        val packageInfo = PackageUtils.getPackageInfo(context, 6, null)
        val (versionName, packageName) = if (packageInfo != null) {
            Pair(packageInfo.versionName, packageInfo.packageName)
        } else {
            Pair(null, null)
        }
        val installerPackageManager = context.packageManager
        val ownPackageName = context.packageName
        // On API 30 and up the installer comes from the install-source info; older releases use
        // the deprecated call, which is why the warning is suppressed.
        val installerPackageName = if (Build.VERSION.SDK_INT >= 30) {
            installerPackageManager.getInstallSourceInfo(ownPackageName).installingPackageName
        } else {
            installerPackageManager.getInstallerPackageName(ownPackageName)
        }
        AppConfig.appInfo = AppInfo(appName, versionName, packageName, installerPackageName)

        // The store is created only when none exists yet; if creation fails, the error is logged,
        // the store stays null and startup continues.
        if (PreferenceStore.preferences == null) {
            // For example, the package com.example.app gives com.example.app_preferences.
            val preferenceName = context.packageName + "_preferences"
            try {
                PreferenceStore.preferences = context.getSharedPreferences(preferenceName, Context.MODE_PRIVATE)
            } catch (e: Exception) {
                Logger.error(
                    "NasConsentFlags",
                    ErrorFormatter.format(e, StringBuilder("Couldn't get SharedPreferences "))
                )
            }
        }
        AppConfig.refresh()

        // The lock and the isInitialized check let only one thread load the metadata;
        // isInitialized is set only after both metaData and flags are assigned.
        synchronized(MetaDataStore.lock) {
            if (!MetaDataStore.isInitialized) {
                try {
                    val metaData = PackageUtils.getApplicationInfo(context).metaData
                    // An app with no manifest meta-data gets an empty Bundle instead of null.
                    MetaDataStore.metaData = metaData ?: Bundle()
                } catch (e: Exception) {
                    Logger.error("O", "Failed to load metadata: ${e.message}")
                    // Because this throws before isInitialized is set, the flag stays false and a
                    // later entry into this block can try again.
                    throw IllegalStateException("Failed to load metadata.", e)
                }
                MetaDataStore.flags = context.getSharedPreferences("com.naver.ads.flags", Context.MODE_PRIVATE)
                MetaDataStore.isInitialized = true
            }
        }

        val appContext = AppConfig.applicationContext
        if (SdkLifecycle.isStarted.compareAndSet(false, true)) {
            // DeferredInit runs only when g_2.k() does not return NETWORK_TYPE_OFFLINE; its
            // success and failure callbacks run on the default deferred executor.
            if (g_2.k() != NetworkType.NETWORK_TYPE_OFFLINE) {
                val task = TaskUtils.call(DeferredInit(0))
                task.addSuccessCallback(DeferredCallback(4), DeferredExecutors.defaultExecutor())
                task.addFailureCallback(DeferredCallback(5), DeferredExecutors.defaultExecutor())
            }
            val observers = SdkLifecycle.observers
            // Activity and fragment callbacks are registered only when the context is an
            // Application.
            if (appContext is Application) {
                observers.add(ActivityCallbacks(appContext))
                // Fragment callbacks need androidx.fragment on the classpath.
                if (ClassUtils.isClassAvailable("androidx.fragment.app.FragmentManager\$FragmentLifecycleCallbacks")) {
                    observers.add(FragmentCallbacks(appContext))
                }
            }
            observers.add(ProcessCallbacks())
            observers.add(NetworkCallbacks(appContext))
            observers.add(ScreenCallbacks(appContext))
            observers.add(ViewCallbacks(appContext))
            // Observers are attached only after all of them are added, and every entry is attached
            // to the same event hub.
            for (observer in observers) {
                observer.attach(SdkLifecycle.eventHub)
            }
        }

        val providerContext = AppConfig.applicationContext
        // userIdFlag is read from MetaDataStore, which the block above has already set up.
        val userId = MetaDataStore.userIdFlag.getValue()
        val eventHub = SdkLifecycle.eventHub
        // Looks up this provider's own manifest entry with GET_META_DATA; its meta-data is applied
        // before initialize runs.
        if (ProviderSetup.isStarted.compareAndSet(false, true)) {
            try {
                val name = ComponentName(providerContext.packageName, NasInitProvider::class.java.name)
                val providerInfo = providerContext.packageManager.getProviderInfo(name, PackageManager.GET_META_DATA)
                ProviderSetup.applyMetaData(providerInfo.metaData)
                ProviderSetup.initialize(providerContext, userId, eventHub)
            } catch (e: PackageManager.NameNotFoundException) {
                // Failing to find its own component is treated as unrecoverable.
                throw IllegalStateException(e)
            }
        }
    }

    /**
     * No rows are ever deleted or updated, so this method and update both return 0.
     */
    override fun delete(uri: Uri, selection: String?, selectionArgs: Array<out String>?): Int {
        return 0
    }

    override fun update(
        uri: Uri,
        values: ContentValues?,
        selection: String?,
        selectionArgs: Array<out String>?,
    ): Int {
        return 0
    }

    override fun getType(uri: Uri): String? {
        return null
    }

    override fun shutdown() {
        // Only observers that implement Closeable are closed; the others are left as they are.
        SdkLifecycle.observers.filterIsInstance<Closeable>().forEach { it.close() }
    }

    private companion object {
        /**
         * Used as the log tag when onCreate defers startup.
         */
        const val TAG = "GfpInitializer"
    }
}
