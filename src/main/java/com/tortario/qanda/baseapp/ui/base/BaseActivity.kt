/*
 * Base activity that wraps its context with LocaleWrapper, resolves shared dependencies lazily
 * from application-level Hilt entry points, and adds progress and error dialog handling around
 * coroutine work. attachBaseContext stores the application context that every lazy dependency and
 * applyOverrideConfiguration later read. It also decides from the system WebView version whether
 * the wrapped configuration is pushed as an override. onCreate defaults the orientation to
 * portrait, may refresh the user and access log, and registers with the log tracker. The dialog
 * field is shared state: back presses and showProgressDialog both dismiss it.
 */
package com.tortario.qanda.baseapp.ui.base

import android.annotation.SuppressLint
import android.content.Context
import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.os.Build
import android.os.Bundle
import android.view.KeyEvent
import android.view.MenuItem
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.lifecycleScope
import androidx.webkit.WebViewCompat
import com.tortario.qanda.baseapp.R
import com.tortario.qanda.baseapp.ui.ErrorDialogFragment
import com.tortario.qanda.baseapp.ui.dialog.BaseDialog
import com.tortario.qanda.baseapp.ui.dialog.QandaProgressDialog
import com.tortario.qanda.core.coroutines.launchCoroutine
import com.tortario.qanda.data.analytics.qandaLogger
import com.tortario.qanda.data.common.source.local.LocalStore
import com.tortario.qanda.data.locale.LocaleWrapper
import com.tortario.qanda.domain.account.usecase.AccessLogUseCase
import com.tortario.qanda.domain.account.usecase.RefreshMeUseCase
import com.tortario.qanda.log.LogTracker
import com.tortario.qanda.log.di.LogEntryPoint
import com.tortario.qanda.log.di.LogTrackerEntryPoint
import com.tortario.qanda.log.screen.LogScreen
import com.tortario.qanda.log.screen.None
import com.tortario.qanda.log.screen.ScreenName
import com.tortario.qanda.log.tracker.Tracker
import dagger.hilt.android.EntryPointAccessors
import java.util.Locale
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import timber.log.Timber

@SuppressLint("EntryPointDetector")
abstract class BaseActivity : AppCompatActivity(), LogScreen {

    /**
     * Assigned in attachBaseContext; reading any lazy dependency below or calling
     * applyOverrideConfiguration before that throws because this lateinit is still unset.
     */
    private lateinit var appContext: Context

    /**
     * Back press dismisses and clears this dialog; showProgressDialog dismisses it when showing
     * but keeps the reference.
     */
    var dialog: BaseDialog? = null
    /**
     * Each lazy property resolves its entry point from the application component on first access
     * and caches the result.
     */
    val localStore: LocalStore by lazy {
        EntryPointAccessors.fromApplication(
            appContext,
            BaseEntryPoint::class.java
        ).localStore
    }
    private val refreshMe: RefreshMeUseCase by lazy {
        EntryPointAccessors.fromApplication(
            appContext,
            BaseEntryPoint::class.java
        ).refreshMeUseCase
    }
    private val accessLog: AccessLogUseCase by lazy {
        EntryPointAccessors.fromApplication(
            appContext,
            BaseEntryPoint::class.java
        ).accessLogUseCase
    }

    val tracker: Tracker by lazy {
        EntryPointAccessors.fromApplication(
            appContext,
            LogEntryPoint::class.java
        ).tracker()
    }

    private val logTracker: LogTracker by lazy {
        EntryPointAccessors.fromApplication(
            appContext,
            LogTrackerEntryPoint::class.java
        ).logTracker()
    }

    private var progressDialog: QandaProgressDialog? = null

    override val screenName: ScreenName = None

    override val eventParams: Array<out Pair<String, Any?>> get() = arrayOf()

    override val userProperties: Array<out Pair<String, Any?>> get() = arrayOf()

    /**
     * False when no fragment is attached; otherwise true if any attached fragment is a LogScreen
     * that reports itself loggable.
     */
    override val isLoggable: Boolean
        get() = supportFragmentManager.fragments.any { it is LogScreen && it.isLoggable }

    /**
     * When LocaleWrapper already holds a tag or can find one for the context, the default Locale
     * and the override configuration both get that locale before the superclass applies it.
     */
    final override fun applyOverrideConfiguration(overrideConfiguration: Configuration?) {
        val context = appContext
        if (LocaleWrapper.localeTag != null || LocaleWrapper.findLocaleTag(context) != null) {
            val locale = Locale(LocaleWrapper.localeTag)
            Locale.setDefault(locale)
            overrideConfiguration?.setLocale(locale)
        }

        super.applyOverrideConfiguration(overrideConfiguration)
    }

    override fun attachBaseContext(base: Context?) {
        // A null base context fails here with IllegalStateException.
        val context = checkNotNull(base?.let { LocaleWrapper.wrap(it) })

        this.appContext = context.applicationContext
        // Controls whether the wrapped context's configuration is applied as an override before
        // attaching; stays true for WebView providers other than the two checked below.
        var update = true

        val systemWebViewPackageInfo = WebViewCompat.getCurrentWebViewPackage(context)
        if (systemWebViewPackageInfo != null) {
            val packageName = systemWebViewPackageInfo.packageName
            val isValid =
                packageName == "com.android.webview" || packageName == "com.google.android.webview"

            if (isValid) {
                // Runs asynchronously, and any failure inside is only logged, so WebView version
                // logging never blocks or breaks attaching.
                lifecycleScope.launchCoroutine {
                    runCatching {
                        val packageInfo = WebViewCompat.getCurrentWebViewPackage(this@BaseActivity)
                        val versionName = packageInfo?.versionName

                        // Always reads the Google WebView package, whichever provider is current;
                        // a lookup failure yields an empty string.
                        val googleVersionName = try {
                            context.packageManager?.getPackageInfo(
                                "com.google.android.webview", 0
                            )?.versionName.orEmpty()
                        } catch (e: Exception) {
                            Timber.e(e)
                            ""
                        }

                        // Uses longVersionCode from API 28 and versionCode below it; a null
                        // package info becomes the text "null" through toString.
                        val googleVersionCode = try {
                            context.packageManager?.getPackageInfo(
                                "com.google.android.webview",
                                0
                            )
                                .let { packageInfo ->
                                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                                        packageInfo?.longVersionCode
                                    } else {
                                        packageInfo?.versionCode
                                    }
                                }
                                .toString()
                        } catch (e: Exception) {
                            ""
                        }

                        val webviewVersionText = buildString {
                            append("System WebView VersionName: ")
                            append(versionName)
                            append("\nversion_name : ")
                            append(googleVersionName)
                            append("\nversion_code : $")
                            append(googleVersionCode)
                        }

                        // Stores the combined text as a custom key in the analytics logger.
                        qandaLogger.setCustomKey("webview_version", webviewVersionText)
                    }.onFailure {
                        Timber.e(it)
                    }
                }

                // The configuration override is skipped for system WebView versions below 40
                val currentVersion = systemWebViewPackageInfo.versionName.orEmpty()
                    .takeWhile { it.isDigit() }
                    .toIntOrNull() ?: 0
                // Only the leading digits of versionName count, e.g. "39.0.2171" parses to 39,
                // which is below 40, so update becomes false; an empty or non-numeric name parses
                // to 0 and also skips the override.
                val requiredVersion = 40

                if (currentVersion < requiredVersion) {
                    update = false
                }
            }
        }

        if (update) {
            // Calls the superclass directly, so the locale step in this class's
            // applyOverrideConfiguration is not run here; it happens before
            // super.attachBaseContext.
            super.applyOverrideConfiguration(context.resources.configuration)
        }

        super.attachBaseContext(context)
    }

    /**
     * Home tap is routed through onOptionsItemSelected to onBackPressed.
     */
    open fun setupToolbar(toolbar: Toolbar) {
        setSupportActionBar(toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setDisplayShowTitleEnabled(false)
        supportActionBar?.setHomeAsUpIndicator(R.drawable.d_btn_arrow_back_new)
    }

    override fun onBackPressed() {
        // With a tracked dialog, back press only dismisses it and clears the reference; the
        // activity is not finished in that case.
        dialog?.run {
            dialog?.dismiss()
            dialog = null
            return
        }
        super.onBackPressed()
    }

    @SuppressLint("SourceLockedOrientationActivity")
    protected override fun onCreate(savedInstanceState: Bundle?) {

        // Portrait is forced unless this is the contact activity on a tablet, and only when no
        // orientation was requested yet; it goes through the overridden setRequestedOrientation
        // before super.onCreate.
        if (!isContactActivity || !resources.getBoolean(R.bool.is_tablet_device_qna)) {
            if (requestedOrientation == ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED) {
                requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
            }
        }

        super.onCreate(savedInstanceState)

        // A missing extra defaults to true, so only an explicit false or a null intent skips the
        // refresh.
        val accessAfterLogin = intent?.getBooleanExtra("login_compleated", true)
        if (accessAfterLogin == true) {
            lifecycleScope.launchCoroutine {
                kotlin.runCatching {
                    // accessLog runs only after refreshMe completes without throwing; either
                    // failure is just logged.
                    refreshMe.refreshMe()
                    accessLog()
                }.onFailure {
                    Timber.e(it)
                }
            }

        }
        Timber.d("${this::class.java.simpleName} Activity Created")

        logTracker.addActivityLifecycleObserver(this)
    }

    override fun onDestroy() {
        Timber.d("${this::class.java.simpleName} Activity Destroyed")
        // Ensures no progress dialog outlives the activity.
        dismissProgressDialog()
        progressDialog = null
        super.onDestroy()
    }

    fun dismissProgressDialog() {
        progressDialog?.let {
            it.dismiss()
        }
        progressDialog = null
    }

    /**
     * Compares the runtime class name to a fixed string; subclasses may override.
     */
    open val isContactActivity: Boolean
        get() = javaClass.name == "com.tortario.qanda.chat.ui.ContactActivity"

    /**
     * True only for the log-in screen itself.
     */
    open val loginEnabled: Boolean
        get() = false

    /**
     * A showing tracked dialog is dismissed first so that the two do not overlap.
     */
    fun showProgressDialog(cancelable: Boolean) {
        dialog?.run {
            if (dialog?.isShowing == true) {
                dialog?.dismiss()
            }
        }

        // The progress dialog is created once and reused, so cancelable takes effect only on the
        // first call after it was cleared.
        if (progressDialog == null) {
            progressDialog = QandaProgressDialog.create(this, cancelable)
        }

        progressDialog?.run {
            // Skips showing when the dialog is already visible or the activity is finishing.
            if (!isShowing && !isFinishing) {
                show()
            }
        }
    }

    /**
     * Final pass-through, so subclasses cannot change key handling here.
     */
    final override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        return super.onKeyDown(keyCode, event)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> {
                onBackPressed()
                return true
            }
        }

        return super.onOptionsItemSelected(item)
    }

    final override fun setRequestedOrientation(requestedOrientation: Int) {
        // Only on API 26 is an IllegalStateException from the superclass swallowed; on other
        // versions it propagates.
        if (Build.VERSION.SDK_INT != Build.VERSION_CODES.O) {
            super.setRequestedOrientation(requestedOrientation)
        } else {
            try {
                super.setRequestedOrientation(requestedOrientation)
            } catch (ignored: IllegalStateException) {
            }
        }
    }

    /**
     * Runs the block behind a cancelable progress dialog. On any Throwable other than
     * cancellation, onError runs first, then the error dialog if showError is set and the
     * activity state is not saved.
     */
    fun runWithDialog(
        showError: Boolean = false,
        onDismiss: (() -> Unit)? = null,
        onError: ((Throwable) -> Unit)? = null,
        block: suspend CoroutineScope.() -> Unit
    ) {
        // The progress dialog is always cancelable here. A CancellationException is rethrown, so
        // the dismissal at the end is skipped in that case, while onDestroy still dismisses it.
        lifecycleScope.launchCoroutine {
            try {
                showProgressDialog(true)
                block.invoke(this)
            } catch (e: Throwable) {
                if (e is CancellationException) throw e
                onError?.invoke(e)

                // The error dialog is shown only when fragment state is not saved and the activity
                // is alive. onError has already run either way.
                if (showError && !supportFragmentManager.isStateSaved && !isDestroyed) {
                    ErrorDialogFragment().apply {
                        callback = object : ErrorDialogFragment.ErrorDialogCallback {
                            // Dismisses the dialog by its tag, then reruns with the same showError
                            // and block but without onDismiss or onError.
                            override fun onRetry() {
                                (supportFragmentManager.findFragmentByTag("ErrorDialog") as? DialogFragment)?.dismissAllowingStateLoss()
                                runWithDialog(showError, block = block)
                            }

                            override fun onDismiss() {
                                onDismiss?.invoke()
                            }
                        }
                        show(supportFragmentManager, "ErrorDialog")
                    }
                }
            }

            // Reached after the block succeeds or after a non-cancellation error is handled.
            dismissProgressDialog()
        }
    }

    /**
     * Waits 100 ms in lifecycleScope before finishing; if the activity is destroyed first, the
     * scope is cancelled and finish is not called.
     */
    fun finishDelayed() {
        lifecycleScope.launchCoroutine {
            delay(100L)
            finish()
        }
    }

    companion object
}
