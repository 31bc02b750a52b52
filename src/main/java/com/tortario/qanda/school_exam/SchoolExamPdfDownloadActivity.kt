/*
 * Shows a school exam PDF page in a WebView and lets the user download the file. onCreate reads
 * the launch data, takes the entry point, school id and exam id from the page URL, renews the
 * access token if needed, and loads the page with shared headers. The download button stays
 * disabled until pdfRendered runs. A click renews the token, checks the write permission, and
 * downloads, or asks for the permission first. onStart registers a download-complete receiver that
 * logs to both trackers and shows a snackbar, and onStop unregisters it, so the two calls must
 * stay paired.
 */
package com.tortario.qanda.school_exam

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.webkit.WebSettings
import android.webkit.WebView
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import com.google.android.material.snackbar.Snackbar
import com.tortario.qanda.baseapp.ui.webview.QandaBaseWebViewClient
import com.tortario.qanda.baseapp.ui.webview.QandaWebChromeClient
import com.tortario.qanda.baseapp.util.dp
import com.tortario.qanda.baseapp.util.permission.WriteExternalPermissionUtil
import com.tortario.qanda.core.app.toast
import com.tortario.qanda.core.coroutines.launchCoroutine
import com.tortario.qanda.core.properties.readOnly
import com.tortario.qanda.core.view.onClick
import com.tortario.qanda.data.account.AuthTokenManager
import com.tortario.qanda.log.screen.SchoolExamDownloadPreviewScreenName
import com.tortario.qanda.log.tracker.Tracker
import com.tortario.qanda.webview.QandaWebViewHeadersProvider
import com.tortario.school_exam.R
import com.tortario.school_exam.databinding.ActivitySchoolExamPdfDownloadBinding
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class SchoolExamPdfDownloadActivity :
    Hilt_SchoolExamPdfDownloadActivity(),
    SchoolExamPdfDownloadWebViewInterfaceContract {

    /**
     * Inflated without a parent and set as the whole content view; NONE locking assumes access
     * only from the main thread.
     */
    private val binding: ActivitySchoolExamPdfDownloadBinding by lazy(LazyThreadSafetyMode.NONE) {
        ActivitySchoolExamPdfDownloadBinding.inflate(
            layoutInflater,
            null,
            false
        )
    }
    /**
     * Nullable launch data, so every read goes through a safe call and a missing value turns into
     * a null title, URL or button text.
     */
    private val schoolExamWebViewData by readOnly<SchoolExamOpenPdfDownloadData>()

    @Inject
    lateinit var authTokenManager: AuthTokenManager

    @Inject
    lateinit var firebaseTracker: Tracker

    @Inject
    lateinit var mixpanelTracker: Tracker

    @Inject
    lateinit var schoolExamDownloader: SchoolExamDownloader

    @Inject
    lateinit var qandaWebViewHeadersProvider: QandaWebViewHeadersProvider

    override val screenName = SchoolExamDownloadPreviewScreenName

    /**
     * Ids go through toString, so a missing query parameter is logged as the text "null", not left
     * out.
     */
    override val previewTrackingParams: Array<Pair<String, Any>>
        get() = arrayOf(
            "object" to "schoolexam_download_preview",
            "entry_point" to entryPoint.toString(),
            "school_id" to schoolId.toString(),
            "exam_id" to examId.toString()
        )

    override val downloadTrackingParams: Array<Pair<String, Any?>>
        get() = arrayOf(
            "object" to "schoolexam_download_preview",
            "entry_point" to entryPoint.toString(),
            "school_id" to schoolId.toString(),
            "exam_id" to examId.toString()
        )

    /**
     * Created as a property initializer so it exists before onCreate; when the user grants the
     * permission, the download starts with no second tap.
     */
    private val writeExternalPermission = WriteExternalPermissionUtil.registerForPermission(
        activity = this,
        onGranted = { downloadPdf(this) }
    )

    /**
     * These three fields stay null until onCreate parses the URL, and the tracking params and
     * download receiver read them.
     */
    private var entryPoint: String? = null
    private var schoolId: String? = null
    private var examId: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val contentView = binding.root
        setContentView(contentView)
        supportActionBar?.title = schoolExamWebViewData?.title
        supportActionBar?.setHomeAsUpIndicator(R.drawable.ic_arrow_back_android)
        val uri = Uri.parse(schoolExamWebViewData?.url)
        // With launch entry point "school_exam" and URL "...?entry_point=home", entryPoint becomes
        // "home"; any other launch value is used as is.
        entryPoint = if (schoolExamWebViewData?.entryPoint == "school_exam") {
            uri.getQueryParameter("entry_point")
        } else {
            schoolExamWebViewData?.entryPoint
        }
        schoolId = uri.getQueryParameter("school_id")
        examId = uri.getQueryParameter("exam_id")
        binding.webview.webChromeClient = object : QandaWebChromeClient() {}
        // Disabled with progress visible until pdfRendered reverses both, so a download can't
        // start before the PDF has rendered.
        binding.btnDownload.isEnabled = false
        binding.progress.isVisible = true
        binding.webview.webViewClient = object : QandaBaseWebViewClient(this) {
            override fun onPageFinished(view: WebView, url: String?) {
                super.onPageFinished(view, url)
                // hasError comes from the base client; a failed page shows a toast and closes the
                // screen instead of leaving a blank preview.
                if (hasError) {
                    toast(R.string.error_temporary)
                    finish()
                }
            }
        }.apply {
            interceptor = SchoolExamPdfDownloadInterceptor(this@SchoolExamPdfDownloadActivity)
        }
        binding.webview.settings.cacheMode = WebSettings.LOAD_DEFAULT
        // Clears the cache before the first load so an earlier copy of the exam isn't shown.
        binding.webview.clearCache(true)
        binding.btnDownload.onClick {
            // Renews the token on the IO dispatcher before the download, so the request doesn't go
            // out with an expired token.
            if (authTokenManager.isNeedToRenewToken()) {
                withContext(Dispatchers.IO) { authTokenManager.renewAccessTokenByRefreshToken(forceRefresh = true) }
            }
            if (WriteExternalPermissionUtil.hasPermission(this@SchoolExamPdfDownloadActivity)) {
                downloadPdf(this@SchoolExamPdfDownloadActivity)
            } else {
                WriteExternalPermissionUtil.showPermissionRationale(
                    activity = this@SchoolExamPdfDownloadActivity,
                ) {
                    WriteExternalPermissionUtil.requestPermission(writeExternalPermission)
                }
            }
        }
        binding.btnDownload.text = schoolExamWebViewData?.buttonText
        binding.webview.addJavascriptInterface(
            SchoolExamPdfDownloadWebViewInterface(this@SchoolExamPdfDownloadActivity, binding.webview),
            "QandaWebView"
        )
        // runCatching swallows any failure from token renewal or loading, and the screen then
        // keeps the progress indicator and a disabled button.
        lifecycleScope.launchCoroutine {
            runCatching {
                // buildUpon().build() with no changes gives the same URI as the parsed launch URL.
                val url = uri.buildUpon()
                    .build()
                    .toString()
                if (authTokenManager.isNeedToRenewToken()) {
                    withContext(Dispatchers.IO) { authTokenManager.renewAccessTokenByRefreshToken(forceRefresh = true) }
                }
                binding.webview.loadUrl(url, qandaWebViewHeadersProvider.getHeaders())
            }
        }
    }

    override fun onStart() {
        super.onStart()
        // The callback gets the downloaded file's URI, logs the same expose event to both
        // trackers, then offers to open the file.
        schoolExamDownloader.registerDownloadReceiver(activity = this) { uri ->
            firebaseTracker.logEvent(
                "expose",
                "entry_point" to entryPoint,
                "object" to "schoolexam_download_preview_toast",
                "school_id" to schoolId.toString(),
                "exam_id" to examId.toString()
            )
            mixpanelTracker.logEvent(
                "expose",
                "entry_point" to entryPoint,
                "object" to "schoolexam_download_preview_toast",
                "school_id" to schoolId.toString(),
                "exam_id" to examId.toString()
            )
            // The snackbar is anchored to spacerView and moved up 84dp.
            Snackbar.make(binding.spacerView, R.string.qanda_webview_download_complete, Snackbar.LENGTH_LONG)
                .setAction(R.string.qanda_webview_show_download) {
                    // Opens the downloaded file
                    val intent = Intent(Intent.ACTION_VIEW, uri)
                        .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                    // Opens the file only when some app can handle the intent, so a missing viewer
                    // doesn't crash the screen.
                    if (intent.resolveActivity(packageManager) != null) {
                        startActivity(intent)
                    }
                }
                .apply { view.translationY = (-84).dp.toFloat() }
                .show()
        }
    }

    override fun onStop() {
        super.onStop()
        val downloader = schoolExamDownloader
        // Clearing onDownloadCompleted drops the reference to this activity's callback once the
        // screen is no longer visible.
        unregisterReceiver(downloader.downloadReceiver)
        downloader.onDownloadCompleted = null
    }

    override fun pdfRendered() {
        // Ends the loading state set in onCreate by hiding the progress indicator and enabling the
        // download button.
        lifecycleScope.launchCoroutine {
            binding.progress.isVisible = false
            binding.btnDownload.isEnabled = true
        }
    }

    companion object {
        /**
         * Used both by the click handler and by the permission callback; requireNotNull throws if
         * the launch data has no downloadUrl, and the title becomes the file name.
         */
        private fun downloadPdf(activity: SchoolExamPdfDownloadActivity) = with(activity) {
            schoolExamDownloader.download(
                url = requireNotNull(schoolExamWebViewData?.downloadUrl),
                fileName = schoolExamWebViewData?.title,
                mimeType = schoolExamWebViewData?.mimeType,
            )
        }
    }
}
