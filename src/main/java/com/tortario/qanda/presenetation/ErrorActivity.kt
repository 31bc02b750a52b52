package com.tortario.qanda.presenetation

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.util.Linkify
import android.view.View
import androidx.databinding.DataBindingUtil
import com.tortario.baseapp.R.style
import com.tortario.baseapp.baseV3.BaseActivityV3
import com.tortario.baseapp.tools.InstallSource
import com.tortario.baseapp.util.ActivityExtras
import com.tortario.baseapp.util.HtmlSpans
import com.tortario.baseapp.util.TextLinker
import com.tortario.qanda.R
import com.tortario.qanda.databinding.ActvErrorBinding
import com.tortario.splash.presentation.SplashActivity
import java.util.regex.Pattern

class ErrorActivity : BaseActivityV3() {

    private val errorInfo: String? by ActivityExtras.intentArgs()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding = DataBindingUtil.setContentView<ActvErrorBinding>(this, R.layout.actv_error)

        binding.errorInfo = errorInfo
        style.trace(this, "error_screen_view")

        // The webview check runs first, so an error mentioning webview shows the webview message
        // even on a side-loaded install.
        val status = if (errorInfo?.contains("webview", ignoreCase = true) == true) {
            Status.WebViewError
        } else if (style.getInstallSource(this) is InstallSource.Others) {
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

        // Both store intents are pinned to the Play Store package so the market link does not open
        // a chooser.
        val intent = when (status) {
            Status.WebViewError -> Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.google.android.webview")).setPackage("com.android.vending")
            Status.SideLoadError -> Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.tortario.qanda")).setPackage("com.android.vending")
            Status.Error -> Intent(this, SplashActivity::class.java)
        }

        binding.error.errorImageView.visibility = if (status == Status.WebViewError || status == Status.SideLoadError) {
            View.GONE
        } else {
            View.VISIBLE
        }
        binding.error.errorText.text = getString(actionText)
        binding.error.actionButton.text = getString(buttonText)
        binding.error.actionButton.setOnClickListener {
            startActivity(intent)
            // Only the refresh path closes this screen. After visiting the store, back returns
            // here.
            if (status == Status.Error) finish()
        }
        // Links the contact word to the report scheme itself, without appending the matched text
        val linkTransformFilter = Linkify.TransformFilter { _, _ -> "" }
        // The contact string is compiled as a regex and must match the same text that is bolded
        // into the message below.
        val pattern1 = Pattern.compile(getString(R.string.contact))
        binding.tvContact.text = HtmlSpans.fromHtml(getString(R.string.error_temporary_contact, "<b>%s</b>".format(getString(R.string.contact))))
        // This runs after the text is set because addLinks scans the view's current text.
        TextLinker.addLinks(binding.tvContact, pattern1, "qandadir://report", null, linkTransformFilter)
    }

    /**
     * Each when over Status is an expression, so adding a subclass forces every mapping above to
     * handle it.
     */
    sealed class Status {
        object Error : Status()
        object WebViewError : Status()
        object SideLoadError : Status()
    }
}
