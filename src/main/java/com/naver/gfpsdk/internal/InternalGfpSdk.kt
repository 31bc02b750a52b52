/*
 * Holds process-wide SDK state and brings it up in two phases. Start-up loads manifest metadata
 * and flag preferences, checks the publisher code, and snapshots application, device and
 * advertising-id properties. Initialization then obtains an init response and applies it: a cached
 * response is used first and completes a deferred at once, otherwise a background service call
 * runs and caches its response. Both paths end in InitCompletionListener, which records success,
 * clears the in-progress flag and notifies each queued callback once. Changes to initialized,
 * initializing and the callback list happen under this object's monitor, and initialize runs
 * start-up first if it has not completed.
 */
package com.naver.gfpsdk.internal

import android.content.Context
import android.content.pm.PackageManager
import android.os.Bundle
import androidx.annotation.Keep
import com.naver.gfpsdk.GfpSdk
import com.naver.gfpsdk.internal.bugcatcher.BugCatcher
import com.naver.gfpsdk.internal.deferred.Deferred
import com.naver.gfpsdk.internal.deferred.DeferredCompletionSource
import com.naver.gfpsdk.internal.properties.AdvertisingId
import com.naver.gfpsdk.internal.properties.ApplicationProperties
import com.naver.gfpsdk.internal.properties.DeviceProperties
import com.naver.gfpsdk.internal.properties.SdkProperties
import com.naver.gfpsdk.internal.properties.UserProperties
import com.naver.gfpsdk.internal.services.GfpServices
import com.naver.gfpsdk.internal.services.ServerErrorException
import com.naver.gfpsdk.internal.services.initialization.InitializationResponse
import com.naver.gfpsdk.internal.util.Validate
import com.naver.gfpsdk.provider.internal.Providers
import flags.BugCatcherFlags
import org.json.JSONObject
import tasks2.CompleteListener
import tasks2.DeferredTask
import tasks2.DeferredTasks
import tasks2.addOnCompleteListener
import app.util2.ParcelableDelegate

@Keep
object InternalGfpSdk {
  private const val LOG_TAG = "InternalGfpSdk"
  /**
   * Assigned by internalStartUp; reading it earlier throws, which safeGetApplicationContext turns
   * into null.
   */
  internal lateinit var applicationContext: Context
  internal var initialized = false
  /**
   * Set only at the end of internalStartUp, so a metadata or publisher-code failure leaves it
   * false and start-up can be retried.
   */
  private var started = false
  var userProperties: UserProperties by ParcelableDelegate(UserProperties())
    internal set
  var sdkProperties: SdkProperties by ParcelableDelegate(SdkProperties())
    internal set
  @JvmStatic
  lateinit var cachedDeviceProperties: DeviceProperties
    private set
  @JvmStatic
  var cachedAdvertisingId: Deferred<AdvertisingId?> =
      DeferredCompletionSource<AdvertisingId?>()
          .apply { setResult(AdvertisingId.EMPTY_ADVERTISING_ID) }
          .deferred
    private set
  @JvmStatic
  lateinit var applicationProperties: ApplicationProperties
    private set
  /**
   * Last timestamp from the most recent successful init response, whether it came from the cache
   * or the service.
   */
  internal var cachedLastTimestamp: Long = 0L
  /**
   * True while an attempt is outstanding, so further initialize calls queue their callbacks
   * instead of starting a second attempt.
   */
  internal var initializing = false

  @JvmStatic
  internal fun initialize(context: Context, callback: GfpSdk.InitializationCallback? = null) {
    // The whole method holds the monitor, so the state checks and callback registration cannot
    // interleave with InitCompletionListener's update.
    synchronized(this) {
      if (!started) {
        GfpLogger.i(LOG_TAG, "InternalGfpSdk is not started.")
        internalStartUp(context)
      }
      when {
        initializing -> {
          callback?.let { initializationCallbacks.add(it) }
        }
        // After a success, the callback is answered directly on the caller's thread.
        initialized -> {
          callback?.onInitializationComplete(
              InternalInitResult(true, "GFP SDK is initialized."))
        }
        else -> {
          // Marked in progress before the attempt starts, so concurrent callers take the queuing
          // branch.
          initializing = true
          callback?.let { initializationCallbacks.add(it) }
          internalInitialize(context)
        }
      }
    }
  }

  internal fun safeGetApplicationContext(): Context? = runCatching { applicationContext }.getOrNull()

  @JvmStatic
  internal fun internalInitialize(context: Context) {
    // Providers are initialized before any response is read.
    Providers.initialize(context)

    val deferredResult =
        runCatching {
              InitializationResponse.createFromJSONObject(
                      JSONObject(BugCatcherFlags.cachedInitResponse.get() as String))
                  ?.let { initResponse ->
                    val initResult =
                        runInSuccessfulInitResponse(
                            context = context,
                            initResponse = initResponse,
                            cache = false)
                    // deferred that is already completed with the cached response's result
                    val completedDeferred = DeferredTask<InternalInitResult>()
                    // The deferred is completed by hand under its own lock and its queued
                    // listeners are flushed; if it was already complete, checkState throws and the
                    // service path is used instead.
                    var resultSet = false
                    synchronized(completedDeferred.lock) {
                      if (!completedDeferred.complete) {
                        completedDeferred.complete = true
                        completedDeferred.resultValue = initResult
                        completedDeferred.listenerQueue.flush(completedDeferred)
                        resultSet = true
                      }
                    }
                    Validate.checkState(resultSet, "Cannot set the result.")
                    completedDeferred
                  }
            }
            .getOrNull()
            ?: DeferredTasks.submit {
                  // Exceptions become a failed result, e.g. a ServerErrorException with code 500
                  // gives the message "Server returned an error. [500]".
                  runCatching {
                        val initializationCaller = GfpServices.getInitializationCaller()
                        val initializationResponse: InitializationResponse =
                            initializationCaller.execute().body
                        runInSuccessfulInitResponse(
                            context = context,
                            initResponse = initializationResponse,
                            cache = true)
                      }
                      .getOrElse {
                        InternalInitResult(
                            false,
                            if (it is ServerErrorException) {
                              "Server returned an error. [${it.code}]"
                            } else it.message ?: "Failed to initialization.")
                      }
                }

    // Both the cached and the fetched path report through the same listener.
    deferredResult.addOnCompleteListener(InitCompletionListener)
  }

  internal fun runInSuccessfulInitResponse(
      context: Context,
      initResponse: InitializationResponse,
      cache: Boolean
  ): InternalInitResult {
    // An error in the response wins: message "Bad request" with code 4 yields failure "Bad
    // request. [4]" without touching the timestamp, cache or providers.
    return initResponse.error?.let { initResponseError ->
      InternalInitResult(
          false, "${initResponseError.message}. [${initResponseError.code}]")
    }
        ?: initResponse.let {
          cachedLastTimestamp = it.lastTimestamp
          if (cache) {
            cacheInitResponse(it)
          }
          it.logConfig?.let { logConfig ->
            if (logConfig.crashReportEnable) {
              // Crash reporting is turned on by storing this bundle in the flags; the check
              // requires start-up to have initialized the flags first.
              val initializationData =
                  Bundle().apply {
                    putBoolean(
                        "com.naver.gfpsdk.CRASH_DETECTOR_ENABLED", true)
                  }
              synchronized(BugCatcherFlags.lock) {
                check(BugCatcherFlags.initialized) { "GfpFlags is not initialized." }
                BugCatcherFlags.initializationData = initializationData
              }
              BugCatcher.install()
            }
          }
          Providers.initializeWithInitPlaceId(context, it.providers)
          InternalInitResult(true, "GFP SDK is initialized.")
        }
  }

  @JvmStatic
  internal fun cacheInitResponse(initResponse: InitializationResponse) {
    // Holds the result of the store, or false if serializing or storing throws; either way it is
    // recorded in initResponseCached.
    val cached =
        try {
          BugCatcherFlags.cachedInitResponse.set(initResponse.toJsonString())
        } catch (e: Exception) {
          GfpLogger.e(LOG_TAG, "Error while caching initialization response. msg: ${e.message}")
          false
        }
    GfpLogger.d(LOG_TAG, "try to cacheInitResponse: $cached")
    BugCatcherFlags.initResponseCached.set(cached)
  }

  @JvmStatic
  internal fun internalStartUp(context: Context) {
    // Not locked itself; startUp and initialize call it while holding the monitor.
    if (started) return

    // Falls back to the given context when it has no application context.
    applicationContext = context.applicationContext ?: context

    // loads the manifest metadata and the flag preferences once
    synchronized(BugCatcherFlags.lock) {
      // Flags are loaded once per process; a metadata failure throws IllegalStateException before
      // started is set.
      if (!BugCatcherFlags.initialized) {
        try {
          BugCatcherFlags.metaData =
              applicationContext.packageManager
                  .getApplicationInfo(applicationContext.packageName, PackageManager.GET_META_DATA)
                  .metaData
        } catch (e: Exception) {
          GfpLogger.e(BugCatcherFlags.LOG_TAG, "Failed to load metadata. $e")
          throw IllegalStateException("Failed to load metadata.", e)
        }
        BugCatcherFlags.sharedPreferences =
            applicationContext.getSharedPreferences("com.naver.gfpsdk.flags", Context.MODE_PRIVATE)
        BugCatcherFlags.initialized = true
      }
    }

    val publisherCd: String = BugCatcherFlags.publisherCd.get() as String
    // A blank publisher code aborts start-up with IllegalStateException.
    check(publisherCd.isNotBlank()) {
      "com.naver.gfpsdk.PUBLISHER_CD metadata must have a string value."
    }

    applicationProperties = ApplicationProperties.fromContext(applicationContext)
    cachedDeviceProperties = DeviceProperties.fromContext(applicationContext)
    cachedAdvertisingId = AdvertisingId.fromContext(applicationContext)

    started = true
  }

  @JvmStatic
  internal fun isInitialized(): Boolean {
    // Read under the monitor so it agrees with InitCompletionListener's update.
    synchronized(this) { return initialized }
  }

  @JvmStatic
  fun isStarted(): Boolean {
    // Read without the monitor.
    return started
  }

  @JvmStatic
  internal fun startUp(context: Context) {
    synchronized(this) {
      internalStartUp(context)
      // Initialization follows start-up automatically only when the flag is true.
      if (BugCatcherFlags.initializeOnStartUp.get() as Boolean) {
        initialize(applicationContext)
      }
    }
  }

  @JvmStatic
  val deviceProperties: DeviceProperties
    get() {
      // Each access rebuilds the device properties and replaces the cached snapshot.
      cachedDeviceProperties = DeviceProperties.fromContext(applicationContext)
      return cachedDeviceProperties
    }

  internal object InitCompletionListener : CompleteListener<InternalInitResult> {
    override fun onComplete(it: Deferred<InternalInitResult>) {
      // If reading the result throws, a generic failure is reported instead.
      val result = runCatching { it.result }.getOrNull()
          ?: InternalInitResult(false, "Failed to initialization.")

      // A failed result leaves initialized false, so the next initialize call starts a new
      // attempt.
      // Cleared together with the state update so each callback is notified once.
      val callbacks = synchronized(InternalGfpSdk) {
        // A failed result leaves initialized false, so the next initialize call starts a new
        // attempt.
        initialized = result.success
        initializing = false
        initializationCallbacks.toList().also { initializationCallbacks.clear() }
      }

      // Callbacks run after the monitor is released, so callback code does not hold it, and a
      // callback calling initialize after a failure starts a fresh attempt.
      for (callback in callbacks) {
        callback.onInitializationComplete(result)
      }
    }
  }

  internal class InternalInitResult(override val success: Boolean, override val message: String) :
      GfpSdk.InitializationResult

  /**
   * Guarded by this object's monitor; filled by initialize and drained by InitCompletionListener.
   */
  internal val initializationCallbacks: MutableList<GfpSdk.InitializationCallback> = ArrayList()
}
