/*
 * Shows a crash screen for the error text passed in its intent and turns it into one of three
 * cases, each with a single recovery button. A trace that mentions a webview takes priority over
 * the install-source check. Otherwise, installs from other sources link to the app's store page,
 * and everything else restarts from the splash screen. The chosen status sets the title, the
 * button label, the icon visibility and the target intent together, so a new case needs each when
 * extended. A contact word in the body text links to the report scheme.
 */
package com.tortario.qanda.common.ui

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.util.Linkify
import android.view.View
import android.widget.ImageView
import androidx.core.text.HtmlCompat
import androidx.databinding.DataBindingUtil
import com.tortario.qanda.R
import com.tortario.qanda.baseapp.ui.base.BaseActivity
import com.tortario.qanda.baseapp.util.InstallSource
import com.tortario.qanda.baseapp.util.getInstallSource
import com.tortario.qanda.core.app.showToastText
import com.tortario.qanda.databinding.ActvErrorBinding
import com.tortario.splash.presentation.SplashActivity
import dagger.hilt.android.AndroidEntryPoint
import java.util.regex.Pattern

/**
 * Shown by crash.CrashHandler after an uncaught exception, with the stack trace in the "errorInfo"
 * extra.
 */
@AndroidEntryPoint(BaseActivity::class)
class ErrorActivity : Hilt_ErrorActivity() {

    /**
     * Null when the extra is absent. The lazy NONE mode assumes reads happen on the main thread,
     * as they do from onCreate.
     */
    private val errorInfo: String? by lazy(LazyThreadSafetyMode.NONE) { intent.getStringExtra("errorInfo") }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding = DataBindingUtil.setContentView<ActvErrorBinding>(this, R.layout.actv_error)

        binding.errorMessage = errorInfo
        tracker.logEvent("error_screen_view")

        // The check ignores case, so "WebView" in a trace matches. A null errorInfo gives null ==
        // true, which is false, so the install source decides instead.
        val status = if (errorInfo?.contains("webview", ignoreCase = true) == true) {
            Status.WebViewError
        } else if (getInstallSource() is InstallSource.Others) {
            Status.SideLoadError
        } else {
            Status.Error
        }

        val buttonText = when (status) {
            Status.WebViewError, Status.SideLoadError -> R.string.action_playstore
            Status.Error -> R.string.btn_refresh
        }

        val actionText = when (status) {
            Status.WebViewError -> R.string.webview_error
            Status.SideLoadError -> R.string.side_load_error
            Status.Error -> R.string.error_temporary_desc
        }

        // This local shadows the activity's own intent property, and the click listener below
        // starts this one.
        val intent = when (status) {
            Status.WebViewError -> Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.google.android.webview")).setPackage("com.android.vending")
            Status.SideLoadError -> Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.tortario.qanda")).setPackage("com.android.vending")
            Status.Error -> Intent(this, SplashActivity::class.java)
        }

        // If the included layout has no such view, the safe call leaves everything unchanged. The
        // icon is hidden for both store cases.
        binding.layoutError.root.findViewById<ImageView>(R.id.error_icon_image)?.visibility = if (status == Status.WebViewError || status == Status.SideLoadError) {
            View.GONE
        } else {
            View.VISIBLE
        }
        binding.layoutError.messageTitle.text = getString(actionText)
        binding.layoutError.retryButton.text = getString(buttonText)
        binding.layoutError.retryButton.setOnClickListener {
            // The store intents need the Play Store: without it the screen stays with a toast.
            // Otherwise this screen closes and the intent starts.
            if ((status == Status.WebViewError || status == Status.SideLoadError) &&
                packageManager.getLaunchIntentForPackage("com.android.vending") == null
            ) {
                showToastText(getString(R.string.cannot_find_store))
            } else {
                finish()
                startActivity(intent)
            }
        }
        // Links the contact word to the report scheme itself, without appending the matched text
        val linkTransformFilter = Linkify.TransformFilter { _, _ -> "" }
        // The localized contact string is used as a regular expression and is matched against the
        // rendered text set on the next line.
        val pattern1 = Pattern.compile(getString(R.string.contact))
        // The contact word is put in bold and inserted into the format string, then parsed as HTML
        // so only the bold markup survives as styling.
        binding.errorText.text = HtmlCompat.fromHtml(getString(R.string.error_temporary_contact, "<b>%s</b>".format(getString(R.string.contact))), HtmlCompat.FROM_HTML_MODE_LEGACY)
        // This must run after the text is set, because Linkify scans the view's current text for
        // the pattern.
        Linkify.addLinks(binding.errorText, pattern1, "qandadir://report", null, linkTransformFilter)
    }

    /**
     * A sealed set of objects lets every when above be exhaustive without an else branch.
     */
    sealed class Status {
        object Error : Status()
        object WebViewError : Status()
        object SideLoadError : Status()
    }
}
