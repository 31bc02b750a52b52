/*
 * Exposes a React Native method that configures and launches a document scanner activity, then
 * resolves a promise with the scanned page images. scanDocument builds scanner options from the JS
 * options map and registers a result callback. It then checks device RAM and the Play services
 * version and turns the outcome into an IntentSender task. A successful task is launched through
 * the registered launcher, which later resolves with page URIs or Base64 JPEG strings. Any failed
 * task rejects the promise through rejectWithError.
 */
package com.evneza

import android.app.Activity
import android.app.ActivityManager
import android.content.ComponentName
import android.content.ContentResolver
import android.content.Intent
import android.content.IntentSender
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Bundle
import android.os.SystemClock
import android.util.Base64
import android.util.Log
import androidx.activity.ComponentActivity
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.IntentSenderRequest
import androidx.activity.result.contract.ActivityResultContracts.StartIntentSenderForResult
import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContextBaseJavaModule
import com.facebook.react.bridge.ReactMethod
import com.facebook.react.bridge.ReadableMap
import com.facebook.react.bridge.WritableNativeArray
import com.facebook.react.bridge.WritableNativeMap
import com.facebook.react.module.annotations.ReactModule
import com.google.android.gms.common.Feature
import com.google.android.gms.common.GoogleApiAvailabilityLight
import com.google.android.gms.common.internal.Preconditions
import com.google.android.gms.common.moduleinstall.ModuleInstall
import com.google.android.gms.common.moduleinstall.ModuleInstallRequest
import com.google.android.gms.internal.mlkit_vision_document_scanner.zzd
import com.google.android.gms.internal.mlkit_vision_document_scanner.zzmk
import com.google.android.gms.internal.mlkit_vision_document_scanner.zzml
import com.google.android.gms.internal.mlkit_vision_document_scanner.zzmm
import com.google.android.gms.internal.mlkit_vision_document_scanner.zznu
import com.google.android.gms.internal.mlkit_vision_document_scanner.zzrn
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.mlkit.common.MlKitException
import com.google.mlkit.vision.documentscanner.GmsDocumentScanningResult
import com.google.mlkit.vision.documentscanner.a_2
import com.google.mlkit.vision.documentscanner.b_2
import com.google.mlkit.vision.documentscanner.internal.GmsDocumentScanningDelegateActivity
import docscanmodule.DocScanFeatures
import docscanmodule.DocScanModuleApi
import docscanmodule.InstallFailureLogger
import docscanner.DocumentScannerClient
import docscanner.ScanCallbackBinder
import java.io.ByteArrayOutputStream
import java.io.FileNotFoundException
import java.io.InputStream
import java.util.Arrays
import java.util.Objects

@ReactModule(name = DocumentScannerModule.NAME)
class DocumentScannerModule(context: ReactApplicationContext) :
  ReactContextBaseJavaModule(context) {
  override fun getName(): String = NAME

  /**
   * Settles the promise in one of three ways: it resolves with status "success" and a
   * scannedImages array, resolves with status "cancel", or rejects with a "document scan error"
   * code.
   */
  @ReactMethod
  fun scanDocument(options: ReadableMap, promise: Promise) {
    val activity = currentActivity

    val result = WritableNativeMap()

    val optionsBuilder = a_2()
    val resultFormats = IntArray(0)
    Preconditions.checkArgument(true, "moreFormats cannot be null")
    // Copying an empty array to length 1 yields a one-slot zero array, whose only slot is then
    // set.
    optionsBuilder.b = Arrays.copyOf(resultFormats, 1)
    optionsBuilder.b[0] = 101
    optionsBuilder.c = true
    optionsBuilder.d = true
    optionsBuilder.e = true
    optionsBuilder.f = true

    if (options.hasKey("maxNumDocuments")) {
      val pageLimit = options.getInt("maxNumDocuments")
      // A value of 0 or less fails this check and throws before any scan starts; without the key,
      // the builder keeps its own default.
      Preconditions.checkArgument(pageLimit > 0, "pageLimit should be be greater than or equal to 1")
      optionsBuilder.a = pageLimit
    }

    // Passed to Bitmap.compress as the JPEG quality, so it is used only for Base64 responses; the
    // expected range is 0 to 100.
    val croppedImageQuality = if (options.hasKey("croppedImageQuality")) options.getInt("croppedImageQuality") else 100

    val scannerOptions = b_2(optionsBuilder)
    val scanner = DocumentScannerClient(scannerOptions)

    val registryKey = "document-scanner"
    val launcher = (activity as ComponentActivity).activityResultRegistry.register(
      registryKey,
      StartIntentSenderForResult()
    ) { activityResult ->
      when (activityResult.resultCode) {
        Activity.RESULT_OK -> {
          // If the extra is missing, pages is skipped and the promise still resolves as success
          // with an empty scannedImages array.
          val scanResult = activityResult.data?.getParcelableExtra<GmsDocumentScanningResult>("extra_scanning_result")
          val imagesArray = WritableNativeArray()
          scanResult?.pages?.let { pages ->
            for (page in pages) {
              val imageUri = page.imageUri
              var imagePath = imageUri.toString()

              // Any responseType other than "base64", or no responseType, returns the URI string
              // unchanged, such as a content URI per page.
              if (options.hasKey("responseType") && Objects.equals(options.getString("responseType"), "base64")) {
                try {
                  // If the file cannot be opened, the promise is rejected and nothing is resolved.
                  imagePath = getImageInBase64(activity, imageUri, croppedImageQuality)
                } catch (e: FileNotFoundException) {
                  rejectWithError(promise, e)
                  // Leaves the callback at once, so the pages after the failing one are never
                  // read.
                  return@register
                }
              }

              imagesArray.pushString(imagePath)
            }
          }
          result.putArray("scannedImages", imagesArray)
          result.putString("status", "success")
          promise.resolve(result)
        }
        Activity.RESULT_CANCELED -> {
          result.putString("status", "cancel")
          promise.resolve(result)
        }
      }
    }

    // Both timestamps are taken before the checks so that every logError call below reports the
    // same start time.
    val elapsedRealtime = SystemClock.elapsedRealtime()
    val currentTimeMillis = System.currentTimeMillis()
    val applicationContext = activity.applicationContext
    val logEvent = zzmm()
    val optionsLog = zznu()
    optionsLog.zze(scanner.sessionOptions)
    logEvent.zzc(optionsLog.zzg())
    val logRecord = zzrn.zze(logEvent)
    // The creation event is logged before any availability check, so it is recorded even when the
    // scan later fails.
    scanner.logger.zzc(logRecord, zzml.ON_DEVICE_DOCUMENT_SCANNER_UI_CREATE)

    // The scanner needs enough RAM and a Play services build that ships the scan activity;
    // a null task means the scan activity can be launched
    val activityManager = applicationContext.getSystemService("activity") as ActivityManager?
    var task: Task<IntentSender>? = run {
      if (activityManager != null) {
        val memoryInfo = ActivityManager.MemoryInfo()
        activityManager.getMemoryInfo(memoryInfo)
        // totalMem is in bytes, so dividing by 1024 three times gives GiB; for example,
        // 1,610,612,736 bytes gives 1.5, which is below the limit and fails.
        val totalRamGb = memoryInfo.totalMem / 1024.0f / 1024.0f / 1024.0f
        val ramMessage = "total RAM (GB) = $totalRamGb"
        if (Log.isLoggable("GmsDocumentScannerImpl", 3)) {
          Log.d("GmsDocumentScannerImpl", ramMessage)
        }
        if (totalRamGb < 1.7f) {
          scanner.logError(zzmk.LOW_MEMORY, elapsedRealtime, currentTimeMillis)
          return@run Tasks.forException<IntentSender>(
            MlKitException("Device RAM is below the minimal requirement for this feature: 1.7 GB")
          )
        }
      }
      // The flag is shared across calls, so the module install is requested at most once after it
      // is set; an install failure is only logged and does not block this scan.
      if (!DocumentScannerClient.moduleInstallRequested) {
        val feature: Feature = DocScanFeatures.feature
        val request = ModuleInstallRequest.newBuilder().addApi(DocScanModuleApi(scanner.context)).build()
        ModuleInstall.getClient(applicationContext).installModules(request)
          .addOnFailureListener(InstallFailureLogger.INSTANCE)
        DocumentScannerClient.moduleInstallRequested = true
      }
      val apkVersion = GoogleApiAvailabilityLight.getInstance().getApkVersion(applicationContext)
      val versionMessage = "gmsVersion=$apkVersion"
      if (Log.isLoggable("GmsDocumentScannerImpl", 3)) {
        Log.d("GmsDocumentScannerImpl", versionMessage)
      }
      // Only a version at or above the threshold, with a resolvable scan action, yields null. Any
      // other case, including a new version without the activity, falls through to the
      // version-too-old error.
      if (apkVersion >= 233900000) {
        val packageManager = applicationContext.packageManager
        val docScanActivityAvailable = Intent().setPackage("com.google.android.gms")
          .setAction("com.google.android.gms.mlkit.ACTION_SCAN_DOCUMENT")
          .resolveActivity(packageManager) != null
        val availabilityMessage = "isDocScanActivityAvailable=$docScanActivityAvailable"
        if (Log.isLoggable("GmsDocumentScannerImpl", 3)) {
          Log.d("GmsDocumentScannerImpl", availabilityMessage)
        }
        if (docScanActivityAvailable) {
          return@run null
        }
      }
      scanner.logError(zzmk.GOOGLE_PLAY_SERVICES_VERSION_TOO_OLD, elapsedRealtime, currentTimeMillis)
      Tasks.forException<IntentSender>(
        MlKitException("Feature not available in the current version of the Google Play services")
      )
    }

    // A non-null task is already a failure at this point, so the intent is built only when every
    // check has passed.
    if (task == null) {
      val callbacks = ScanCallbackBinder()
      val bundle = Bundle()
      bundle.putBinder("bundle_binder_extra_callbacks", callbacks)
      val delegateIntent = Intent(activity, GmsDocumentScanningDelegateActivity::class.java)
        .putExtra("boolean_extra_request_uris_in_result_intent", true)
      val extras = Intent().putParcelableArrayListExtra("uri_array_extra_initial_image_uris", null)
        .putExtra("int_extra_default_capture_mode", 1)
        .putExtra("boolean_extra_flash_mode_change_allowed", true)
      val options = scanner.options
      val scanIntent = delegateIntent.putExtras(
        extras.putExtra("boolean_extra_gallery_import_allowed", true)
          .putExtra("int_extra_page_limit_max", options.a)
          .putExtra("boolean_extra_page_edit_listener_enabled", false)
          .putExtra("int_array_extra_result_formats", options.b)
          .putExtra("boolean_extra_enable_all_new_features_by_default", options.c)
          .putExtra("boolean_extra_filter_allowed", options.d)
          .putExtra("boolean_extra_shadow_removal_allowed", options.e)
          .putExtra("boolean_extra_stain_removal_allowed", options.f)
      ).setFlags(1)
        .putExtra("bundle_binder_extra_callbacks", bundle)
      // When the host package is the Play services package itself, the intent from e1 is aimed
      // straight at the scanning activity; otherwise the delegate intent is used as built.
      val launchIntent = if (applicationContext.packageName == "com.google.android.gms")
        GmsDocumentScanningDelegateActivity.e1(applicationContext, scanIntent)
          .setComponent(
            ComponentName(
              "com.google.android.gms",
              "com.google.android.gms.mlkit.docscan.ui.DocumentScanningActivity"
            )
          )
      else scanIntent
      // The counter is read and then incremented, so successive scans use different request codes
      // for their pending intents.
      val pendingIntent = zzd.zza(activity, DocumentScannerClient.requestCodeCounter++, launchIntent, 67108864, 0)
      // A null pending intent becomes a failed task, so the same failure listener below rejects
      // the promise.
      task = if (pendingIntent == null) {
        scanner.logError(zzmk.UNKNOWN_ERROR, elapsedRealtime, currentTimeMillis)
        Tasks.forException<IntentSender>(MlKitException("Failed to create IntentSender"))
      } else {
        Tasks.forResult(pendingIntent.intentSender)
      }
    }

    // The task is always already complete here; success launches the scanner via the launcher
    // registered above, and failure rejects with the exception's message.
    task
      .addOnSuccessListener { intentSender: IntentSender -> launchScanner(launcher, intentSender) }
      .addOnFailureListener { e: Exception -> rejectWithError(promise, e) }
  }

  @Throws(FileNotFoundException::class)
  fun getImageInBase64(activity: Activity, imageUri: Uri, quality: Int): String {
    val contentResolver: ContentResolver = activity.contentResolver
    val inputStream: InputStream? = contentResolver.openInputStream(imageUri)

    // Декодируем изображение в Bitmap
    val bitmap = BitmapFactory.decodeStream(inputStream)
    // The stream is closed once decoding is done, so the bitmap holds the only copy of the pixels
    // needed for compression.
    inputStream?.close()

    // Создаем ByteArrayOutputStream для хранения данных изображения в формате JPEG
    val outputStream = ByteArrayOutputStream()

    // Сохраняем изображение в OutputStream в формате JPEG с заданным качеством
    bitmap.compress(Bitmap.CompressFormat.JPEG, quality, outputStream)

    // Кодируем данные в Base64
    val imageData: ByteArray = outputStream.toByteArray()
    val result: String = Base64.encodeToString(imageData, Base64.DEFAULT)
    return result
  }

  companion object {
    const val NAME = "DocumentScanner"

    /**
     * Every failure path uses the same error code; the exception's message, which may be null, is
     * the only detail sent to JS.
     */
    fun rejectWithError(promise: Promise, e: Exception) {
      promise.reject("document scan error", e.message)
    }
    /**
     * No fill-in intent and zero flag masks and values are passed, so the IntentSender is launched
     * exactly as it was created.
     */
    fun launchScanner(launcher: ActivityResultLauncher<IntentSenderRequest>, intentSender: IntentSender) {
      launcher.launch(
        IntentSenderRequest(intentSender, null, 0, 0)
      )
    }
  }
}
