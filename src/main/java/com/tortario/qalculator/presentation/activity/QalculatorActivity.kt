/*
 * Hosts a web-based formula editor and sends each formula the user submits to the server, then
 * opens the result screen. onCreate loads the editor URL from config and refreshes the user, then
 * sets up the editor WebView, its error handling and its JavaScript bridge before loading the
 * page. A listener on the editor receives each submitted LaTeX string and takes one of two paths,
 * chosen by the isEditMode extra. onBackPressed adds an exit confirmation on top of the dialog
 * field, and DeeplinkIntents builds a back stack so the screen can open from a deep link.
 */
package com.tortario.qalculator.presentation.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.core.app.TaskStackBuilder
import androidx.core.view.isVisible
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.lifecycleScope
import com.airbnb.deeplinkdispatch.DeepLink
import com.tortario.qalculator.R
import com.tortario.qalculator.domain.repository.QalculatorRepository
import com.tortario.qalculator.editor.QalculatorEditorView
import com.tortario.qalculator.editor.QalculatorEditorWebViewInterface
import com.tortario.qalculator.editor.QalculatorListener
import com.tortario.qanda.baseapp.navigator.AppNavigatorProvider
import com.tortario.qanda.baseapp.ui.base.BaseActivity
import com.tortario.qanda.baseapp.ui.dialog.BasicDialog
import com.tortario.qanda.baseapp.ui.webview.QandaBaseWebViewClient
import com.tortario.qanda.baseapp.util.AppDirDeepLink
import com.tortario.qanda.baseapp.util.QandaAction
import com.tortario.qanda.baseapp.util.QandaScreen
import com.tortario.qanda.baseapp.util.createTaskStack
import com.tortario.qanda.baseapp.util.parseDeepLinkId
import com.tortario.qanda.baseapp.util.trackScreen
import com.tortario.qanda.core.app.showToast
import com.tortario.qanda.core.app.showToastText
import com.tortario.qanda.core.coroutines.launchCoroutine
import com.tortario.qanda.core.properties.boolExtraDefault
import com.tortario.qanda.core.properties.intExtraDefault
import com.tortario.qanda.core.properties.stringExtraDefault
import com.tortario.qanda.data.common.model.ErrorMessageBody
import com.tortario.qanda.data.common.util.defaultJson
import com.tortario.qanda.domain.account.usecase.RefreshMeUseCase
import com.tortario.qanda.domain.config.model.ConfigType
import com.tortario.qanda.domain.config.repository.ConfigRepository
import com.tortario.qanda.log.tracker.Tracker
import com.tortario.search.databinding.LayoutQandaEditorBinding
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.serialization.decodeFromString
import retrofit2.HttpException
import timber.log.Timber

@AndroidEntryPoint(BaseActivity::class)
@AppDirDeepLink("qalculator")
class QalculatorActivity : Hilt_QalculatorActivity() {
    private lateinit var binding: LayoutQandaEditorBinding

    @Inject
    lateinit var qalculatorRepository: QalculatorRepository

    @Inject
    lateinit var configRepository: ConfigRepository

    @Inject
    lateinit var refreshMe: RefreshMeUseCase

    @Inject
    lateinit var firebaseTracker: Tracker

    /**
     * These values come lazily from the launching intent's extras; guppy may be null and becomes
     * an empty string before it reaches the editor.
     */
    private val guppy by stringExtraDefault()
    /**
     * In edit mode the parsed form of this id goes to the server, and the raw string goes to the
     * result screen as questionId.
     */
    private val ocrSearchRequestId by stringExtraDefault()
    /**
     * pageNumber and index are only passed on to the result screen in edit mode.
     */
    private val pageNumber by intExtraDefault()
    private val index by intExtraDefault()
    /**
     * A string extra, so only the exact text "true" turns on the first-run URL parameters.
     */
    private val isFirst by stringExtraDefault()
    /**
     * Chooses between postExpression and postInputFormula when a formula is submitted.
     */
    private val isEditMode by boolExtraDefault()

    val exitConfirmEnabled = true

    override fun onBackPressed() {
        // A showing dialog is replaced by the exit confirmation; otherwise the screen closes
        val showExitDialog = if (dialog?.isShowing == true) {
            dialog?.dismiss()
            true
        } else {
            binding.qalculatorEditorView
            false
        }

        if (showExitDialog) {
            BasicDialog(this).apply {
                setTitleText(getString(R.string.qalculator_dialog_exit_title))
                setContentText(getString(R.string.qalculator_dialog_exit_content))
                setPositiveButton(
                    getString(R.string.positive_exit)
                ) {
                    dismiss()
                    this@QalculatorActivity.finish()
                }
                setNegativeButton(
                    getString(R.string.negative_exit)
                ) {
                    dismiss()
                }
                show()
                // Keeping the new dialog in the shared field means pressing back while it shows
                // dismisses it and shows a fresh confirmation instead of exiting.
                dialog = this
            }
        } else {
            finish()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // binding is lateinit and onBackPressed reads it, so it must be set before any other step
        // here.
        binding = DataBindingUtil.setContentView(this, R.layout.layout_qanda_editor)
        trackScreen(QandaScreen.qalc_input_formula)
        setupToolbar(binding.qandaEditorToolbar)
        // The progress dialog stays up until the editor reports onReady or a setup step below
        // fails.
        showProgressDialog(true)
        // Config and user load one after the other; if either fails, setup stops with a toast and
        // the WebView is never loaded.
        lifecycleScope.launchCoroutine {
            // runCatching with getOrNull treats a thrown error and a null config value the same
            // way.
            val qalculatorURL = runCatching {
                configRepository.getConfigValue(ConfigType.QALCULATOR_WEB_REACT_EDITOR_URL)
            }.getOrNull() ?: run {
                dismissProgressDialog()
                showToast(this@QalculatorActivity, R.string.error_msg_default)
                return@launchCoroutine
            }
            // The user is needed only for grade in the first-run URL, yet setup still stops
            // without it.
            val user = runCatching {
                refreshMe.refreshMe()
            }.getOrNull() ?: run {
                dismissProgressDialog()
                showToast(this@QalculatorActivity, R.string.error_msg_default)
                return@launchCoroutine
            }

            val eventEditorView: QalculatorEditorView = binding.qalculatorEditorView
            val editorWebView = eventEditorView.editorWebView

            // Both callback forms, the request-based one and the older error-code one, hide the
            // editor so a failed page is not left on screen.
            val webViewClient = object : QandaBaseWebViewClient(this@QalculatorActivity) {
                override fun onReceivedError(
                    view: WebView?,
                    request: WebResourceRequest?,
                    error: WebResourceError?
                ) {
                    super.onReceivedError(view, request, error)
                    binding.qalculatorEditorView.isVisible = false
                }

                override fun onReceivedError(
                    view: WebView?,
                    errorCode: Int,
                    description: String?,
                    failingUrl: String?
                ) {
                    super.onReceivedError(view, errorCode, description, failingUrl)
                    binding.qalculatorEditorView.isVisible = false
                }
            }
            webViewClient.setListener(QalculatorWebErrorListener(this@QalculatorActivity))
            editorWebView.webViewClient = webViewClient

            eventEditorView.setListener(object : QalculatorListener {
                override fun onEditorError(message: String) {
                    this@QalculatorActivity.showToastText(message)
                }

                // Every submission is logged first, whichever path follows.
                override fun onLatexSubmitted(latex: String) {
                    firebaseTracker.logEventPairs(
                        QandaAction.qalc.toString(),
                        "screen_view" to QandaScreen.qalc_input_formula
                    )

                    if (isEditMode) {
                        lifecycleScope.launchCoroutine {
                            runCatching {
                                // The returned id is turned into a Long for the result screen, and
                                // the original LaTeX goes with it as mathML.
                                qalculatorRepository.postExpression(
                                    latex,
                                    localStore.locale,
                                    parseDeepLinkId(ocrSearchRequestId)
                                )
                            }.onSuccess { formulaId ->
                                startActivity(
                                    QalculResultActivity.newIntent(
                                        context = this@QalculatorActivity,
                                        id = formulaId.toLong(),
                                        questionId = ocrSearchRequestId!!,
                                        mathML = latex,
                                        pageNumber = pageNumber,
                                        index = index
                                    )
                                )
                            }.onFailure { t ->
                                showToast(this@QalculatorActivity, R.string.error_msg_default)
                                Timber.d(t)
                            }
                        }
                    } else {
                        // Outside edit mode only the LaTeX is sent, and the result screen opens
                        // with its return dialog enabled.
                        lifecycleScope.launchCoroutine {
                            runCatching {
                                qalculatorRepository.postInputFormula(latex)
                            }.onSuccess { formulaId ->
                                startActivity(
                                    QalculResultActivity.newIntentForFormulaId(
                                        context = this@QalculatorActivity,
                                        formulaId = formulaId,
                                        isReturnDialogEnable = true
                                    )
                                )
                            }.onFailure { t ->
                                if (t is HttpException) {
                                    // A failure while reading or decoding the body, or a body
                                    // without a message, shows the default error instead.
                                    runCatching {
                                        val errorBody = t.response()?.errorBody()
                                        // A body whose length is unknown reports -1 here, so it
                                        // skips decoding and the default message is shown.
                                        if (errorBody != null && errorBody.contentLength() > 0) {
                                            defaultJson.decodeFromString<ErrorMessageBody>(errorBody.string())
                                        } else {
                                            null
                                        }
                                    }.getOrNull().let {
                                        // The server's message is used when the body decodes and
                                        // has one; otherwise the default error string is used.
                                        binding.qalculatorEditorView.setAlertMessage(it?.message ?: getString(R.string.error_msg_default))
                                    }
                                } else {
                                    Timber.d(t)
                                }
                            }
                        }
                    }
                }

                override fun onReady() {
                    // The editor calls this once its page is ready, which ends the loading state
                    // begun in onCreate.
                    dismissProgressDialog()
                }
            })

            val editorHint = getString(R.string.qalculator_editor_hint)
            // For example, with isFirst "true", locale "en" and grade 7, the URL becomes
            // base?locale=en&first=1&grade=7; otherwise only base?locale=en.
            val url = if (isFirst == "true") "$qalculatorURL?locale=${localStore.locale}&first=1&grade=${user.grade}" else "$qalculatorURL?locale=${localStore.locale}"
            val pendingGuppy = guppy ?: ""

            // Clicks on the WebView itself are turned off; input is left to the page's own editor.
            eventEditorView.editorWebView.isClickable = false
            eventEditorView.editorWebView.isLongClickable = false
            eventEditorView.editorHint = editorHint
            eventEditorView.initialValue = null
            eventEditorView.guppy = pendingGuppy
            // Hardware layer rendering is chosen for the editor page.
            eventEditorView.editorWebView.setLayerType(View.LAYER_TYPE_HARDWARE, null)
            eventEditorView.editorWebView.webViewClient = webViewClient
            // The page's script reaches the native side through the name QalculatorInterface, and
            // the interface is added before loadUrl so that page load can see it.
            eventEditorView.editorWebView.addJavascriptInterface(
                QalculatorEditorWebViewInterface(eventEditorView, eventEditorView.editorWebView),
                "QalculatorInterface"
            )
            eventEditorView.editorWebView.loadUrl(url)
        }

        // This runs as soon as the coroutine is launched, without waiting for it, and clears the
        // first-open flag for the sub-menu; later opens find it false and write nothing.
        if (localStore.getBoolean("sub_menu_qalculator_first", true)) {
            localStore.putBoolean("sub_menu_qalculator_first", false)
        }
    }

    /**
     * Opening from a deep link puts the main screen below this one, so back leads to the main
     * screen instead of leaving the app.
     */
    object DeeplinkIntents {
        @DeepLink
        @JvmStatic
        fun intentForTaskStackBuilderMethods(context: Context): TaskStackBuilder {
            return context.createTaskStack(arrayOf(
                AppNavigatorProvider.appNavigator.createMainIntent(context),
                Intent(context, QalculatorActivity::class.java)
            ))
        }
    }

    companion object
}
